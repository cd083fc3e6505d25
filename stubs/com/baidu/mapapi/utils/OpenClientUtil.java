package com.baidu.mapapi.utils;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's OpenClientUtil: the map app and its download page can't be had
 * here; it only lets the project's code run. Offering the app does nothing.
 */
public class OpenClientUtil {
    public static void getLatestBaiduMapApp(Context context) {
    }
}
