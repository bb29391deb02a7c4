/*
 * Blurs an image for Glide by drawing it into a bitmap a quarter of its width and height, then
 * running a separable box blur over that bitmap's pixel array twice, each time rows first and then
 * columns. transform does the downscale and the pass loop. boxBlur runs one pass with a running
 * sum per line, using clamp to repeat edge pixels and index to map a line and position onto the
 * row-major array. getId folds the radius into Glide's cache key.
 */
package com.meltavel.sc.baselibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 3 transformation: blurs the image with a box blur (two passes) on a copy scaled down by
 * SAMPLING; the view scales it back up.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int SAMPLING = 4;

    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A 1000x600 source gives a 250x150 bitmap; Math.max keeps a source narrower than 4 px at
        // width 1 rather than 0, which createBitmap would reject.
        int width = Math.max(1, toTransform.getWidth() / SAMPLING);
        int height = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/4 makes a full-size drawBitmap land exactly in the small bitmap,
        // and FILTER_BITMAP_FLAG filters the shrink instead of taking every fourth pixel.
        canvas.scale(1f / SAMPLING, 1f / SAMPLING);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));

        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius is given at source scale, so it is divided by SAMPLING as well: radius 25
        // gives 6, and anything under 8 becomes 1, so the window never has zero width.
        int r = Math.max(1, radius / SAMPLING);
        for (int pass = 0; pass < 2; pass++) {
            pixels = boxBlur(pixels, width, height, r, true);
            pixels = boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** One box blur pass along rows (horizontal) or columns, clamping at the edges. */
    private static int[] boxBlur(int[] src, int w, int h, int r, boolean horizontal) {
        int[] out = new int[src.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            // The first window sum covers -r..r with negative positions clamped to 0, so with r =
            // 2 the first pixel is counted three times.
            int a = 0, rr = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[index(line, clamp(k, len), w, horizontal)];
                a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Each channel is the window sum divided by 2r+1 (5 for r = 2); the sum then
                // slides one step by dropping the pixel at i-r and adding the one at i+r+1, both
                // clamped, so a line costs the same whatever r is.
                out[index(line, i, w, horizontal)] = ((a / div) << 24) | ((rr / div) << 16) | ((g / div) << 8) | (b / div);
                int pOut = src[index(line, clamp(i - r, len), w, horizontal)];
                int pIn = src[index(line, clamp(i + r + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                rr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
        return out;
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        return horizontal ? line * w + i : i * w + line;
    }

    @Override
    public String getId() {
        // Glide caches transformed results by this id, so putting the radius in it keeps blurs of
        // different strength apart.
        return getClass().getName() + radius;
    }
}
