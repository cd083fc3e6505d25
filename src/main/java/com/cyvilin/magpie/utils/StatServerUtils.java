package com.cyvilin.magpie.utils;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.HashMap;

/**
 * 统计. Page statistics go through the app's own event hook, CommonUtils.onEvent.
 */
public class StatServerUtils {

    /**
     * Records a visit to the page the web view shows. The chrome client is the one the page
     * already runs with; it is left in place.
     */
    public static void trackWebView(Context context, WebView webView, WebChromeClient webChromeClient) {
        HashMap<String, String> map = new HashMap<>();
        map.put("url", webView.getUrl());
        CommonUtils.onEvent(context, "webview", map);
    }
}
