/*
 * Web screen for the cancellation flow that differs from its parent only by supplying
 * CancelContractJsHandler, so the pages it loads can also call showMyContract.
 */
package com.cyvilin.magpie.webview;

import android.content.Context;
import android.content.Intent;

import com.cyvilin.magpie.activity.WebViewActivity;
import com.cyvilin.magpie.utils.LogUtil;

/**
 * <p>
 * desc: 退租流程
 */

public class CancelContractWebActivity extends WebViewActivity {

    /**
     * The URL travels in the "url" extra and is logged before the activity starts.
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, CancelContractWebActivity.class);
        LogUtil.e("cq", "传入Url=" + url);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected BaseJsHandler initJsHandler() {
        return new CancelContractJsHandler(this);
    }
}
