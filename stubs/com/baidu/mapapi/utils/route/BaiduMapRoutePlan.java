package com.baidu.mapapi.utils.route;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK's BaiduMapRoutePlan: the map app can't be had here; it only lets
 * the project's code run. Opening a route always fails as it does when the map app is missing.
 */
public class BaiduMapRoutePlan {
    public static boolean openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        throw new IllegalStateException("The map app is not installed");
    }

    public static void finish(Context context) {
    }
}
