/*
 * Lets the payment page's script report a result status, which is passed on to the hosting
 * WebViewPayActivity.
 */
package com.cyvilin.magpie.webview;

import android.webkit.JavascriptInterface;

import com.cyvilin.magpie.activity.WebViewPayActivity;

/**
 * <p>
 * desc: 供支付页面JS调用的本地方法
 */

public class WapPayJsHandler extends BaseJsHandler {


    public WapPayJsHandler(WebViewPayActivity activity) {
        super("webView", activity);
    }

    /**
     * Called from page script; the constructor takes only a WebViewPayActivity, which this cast
     * relies on.
     */
    @JavascriptInterface
    public void setResultStatus(String status) {
        ((WebViewPayActivity) mActivity).setResultStatus(status);
    }
}
