package com.cyvilin.magpie.utils;

import android.os.SystemClock;

public class ViewUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long sLastClickTime;

    /**
     * 快速点击判断
     *
     * @return true when this tap comes within a second of the previous one
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean isFastClick = sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL;
        sLastClickTime = now;
        return isFastClick;
    }
}
