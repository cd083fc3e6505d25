/*
 * Wraps Toast.makeText in static helpers that return without showing anything when the context is
 * null. The variants differ only in text or string resource, short or long duration, and whether
 * setGravity centers the toast.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null) return;

        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast.makeText resolves the resource id against the given context.
     */
    public static void showToast(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToastLong(Context context, int resId) {
        if (context == null) return;
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showToastLong(Context context, String text) {
        if (context == null) return;
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showCenterToast(Context context, String text) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // Zero x and y offsets keep the toast exactly at the center.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showCenterToastLong(Context context, String text) {
        if (context == null) return;
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
