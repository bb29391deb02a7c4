/*
 * Converts dp to pixels, rounding to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which
 * truncates to 28 px.
 */
package com.meltavel.sc.baselibrary.utils;

import android.content.Context;

/**
 * dp to px.
 */
public class Utildp {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
