package com.cyvilin.magpie.utils;

import android.util.Log;

/**
 * 日志输出。A null tag logs under the app's tag; a null message logs as "null".
 */
public class LogUtil {

    private static final String TAG = "magpie";

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    private static String tag(String tag) {
        return tag == null ? TAG : tag;
    }
}
