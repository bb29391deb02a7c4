/*
 * A ViewPager that reports a single tap as a click on the page shown and draws a row of page dots
 * over its bottom edge. Every touch goes through a GestureDetector before normal paging, so swipes
 * still page and only a single tap up fires the listener. The dots are drawn after the pages in
 * dispatchDraw, from the adapter's count and the current item, and setHintViewState turns them on
 * or off with a redraw.
 */
package com.meltavel.sc.componentservice.view.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * @description 轮播图：点击回调当前页，底部圆点指示当前页
 */
public class BannerPagerView extends ViewPager {

    private OnItemClickListener mOnItemClickListener;
    private boolean mHintViewShow = true;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mTapDetector;

    public BannerPagerView(Context context) {
        this(context, null);
    }

    public BannerPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // With no listener, no adapter or an empty adapter the tap is dropped, so a
                // position is never reported for a pager with no pages.
                if (mOnItemClickListener != null && getAdapter() != null && getAdapter().getCount() > 0) {
                    mOnItemClickListener.onItemClick(getCurrentItem());
                }
                // dispatchTouchEvent ignores the detector's result, so this value cannot stop the
                // pager from scrolling.
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * 是否显示底部圆点
     */
    public void setHintViewState(boolean show) {
        mHintViewShow = show;
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees each event before the pager and its pages handle it, and the event
        // always reaches super afterwards.
        mTapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        // With one page or none, no dots are drawn.
        if (!mHintViewShow || count < 2) {
            return;
        }
        float r = 4 * getResources().getDisplayMetrics().density;
        float gap = 4 * r;
        // getScrollX is added because the canvas scrolls with the pages, and that keeps the dots
        // fixed on screen. For example, at density 2, r is 8px and gap is 32px; with 3 pages on a
        // 720px-wide view, x = scrollX + (720 - 64) / 2 = scrollX + 328, so the dots sit at 328,
        // 360 and 392 px, centred.
        float x = getScrollX() + (getWidth() - (count - 1) * gap) / 2f;
        // The dot centres sit three radii above the bottom edge, which is 24px at density 2.
        float y = getHeight() - 3 * r;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == getCurrentItem() ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * gap, y, r, mPaint);
        }
    }
}
