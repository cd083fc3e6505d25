/*
 * Exposes the base bridge under the name "webView" and adds one script-callable method that opens
 * the user's contract list.
 */
package com.cyvilin.magpie.webview;

import android.webkit.JavascriptInterface;

import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.utils.UIHelper;

public class CancelContractJsHandler extends BaseJsHandler {
    public CancelContractJsHandler(WebViewActivity activity) {
        super("webView", activity);
    }

    /*
     * 显示我的合同
     */
    @JavascriptInterface
    public void showMyContract() {
        UIHelper.showMyContract(mActivity);
    }
}
