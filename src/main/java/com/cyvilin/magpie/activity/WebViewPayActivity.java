package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseWebViewActivity;
import com.cyvilin.magpie.webview.BaseJsHandler;
import com.cyvilin.magpie.webview.WapPayJsHandler;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * H5 payment page. It is opened with request code 75; the page reports its outcome through the
 * JS bridge (WapPayJsHandler.setResultStatus), which ends the screen with result code 76 and the
 * status under "pay_result", as BasePayActivity reads it.
 */
public class WebViewPayActivity extends BaseWebViewActivity {

    public static final int REQUEST_CODE = 75;
    public static final int RESULT_CODE = 76;
    public static final String PAY_RESULT = "pay_result";

    public static void actionStart(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewPayActivity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mUrl = bundle.getString("url");
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view_pay;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.web_pay_title);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving without a status gives the caller no result to act on.
                finish();
            }
        });
    }

    @Override
    protected WebView getWebView() {
        return findViewById(R.id.wv_pay);
    }

    @Override
    protected BaseJsHandler initJsHandler() {
        return new WapPayJsHandler(this);
    }

    @Override
    protected void loadWebView() {
        loadWebViewByUrl(mUrl);
    }

    /**
     * Called by the page through the JS bridge, off the main thread.
     *
     * @param status "success", "fail" or "cancel"
     */
    public void setResultStatus(String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent();
                data.putExtra(PAY_RESULT, status);
                setResult(RESULT_CODE, data);
                finish();
            }
        });
    }
}
