/*
 * Converts dp or sp values to whole pixels with the screen's display metrics; sp also follows the
 * user's font size setting.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp / sp 转像素, rounded to the nearest whole pixel.
 */
public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    public static int spToPx(Context context, float sp) {
        return toPx(context, TypedValue.COMPLEX_UNIT_SP, sp);
    }

    private static int toPx(Context context, int unit, float value) {
        float px = TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px, and 0.5 dp gives
        // 0.75, which becomes 1.
        return Math.round(px);
    }
}
