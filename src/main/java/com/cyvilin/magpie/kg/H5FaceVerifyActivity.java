/*
 * Hosts a web page that performs face-based identity verification, loaded from the "url" extra,
 * and collects its outcome through a JavaScript bridge. initBundle stores the URL, then initView
 * sets the WebView's client callbacks, hands the view to WBH5FaceVerifySDK for its settings, loads
 * the page and registers the bridge under the name "webView". onActivityResult lets the SDK claim
 * activity results before the base class. The page reports back through authenticateFinish: an
 * empty response marks the account authenticated and opens the main screen, while any other text
 * goes back to the caller as an error reason with RESULT_ERROR.
 */
package com.cyvilin.magpie.kg;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * H5 面部识别Activity
 *
 */
public class H5FaceVerifyActivity extends BaseActivity {
    /**
     * Result code returned to the caller when the page reports a failure; ERROR_REASON keys the
     * failure text in the result intent.
     */
    public static final int RESULT_ERROR = 67;
    public static final String ERROR_REASON = "error_reason";
    private LinearLayout mLlWebViewContent;
    private ProgressBar mProgressBar;
    private String mUrl;

    @Override
    protected boolean initBundle(Bundle extras) {
        // Must be set before initView, which loads this URL; if the extra is absent it stays null.
        mUrl = extras.getString("url");
        return super.initBundle(extras);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("安居认证");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(v -> onBackPressed());
    }

    @Override
    public void initView() {
        WebView webView = findViewById(R.id.webView);
        mLlWebViewContent = findViewById(R.id.ll_webView_content);
        mProgressBar = findViewById(R.id.progressBar);
        //WebView设置事件
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.e("cq", url);
                // Web links stay inside this WebView; returning false for any other scheme leaves
                // the URL to the WebView's default handling.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.e("cq", error.toString());
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.e("cq", description + "======" + failingUrl);
                // A failed load hides the page container and shows the error text as a toast.
                mLlWebViewContent.setVisibility(View.GONE);
                ToastUtil.showToast(mContext, description);
            }
        });
        webView.setWebChromeClient(new H5FaceWebChromeClient(this));
        // 初始化相关SDK接口（必须调用）
        WBH5FaceVerifySDK wbH5FaceVerifySDK = WBH5FaceVerifySDK.getInstance();
        // The SDK configures this WebView's settings before the page is loaded below.
        wbH5FaceVerifySDK.setWebViewSettings(webView, mContext);

        webView.loadUrl(mUrl);
        //设置监听
        webView.addJavascriptInterface(new JSInterface(), "webView");
    }

    // 认证处理结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 【必须操作】接收H5人脸核身的结果码,判断是否需要继续处理
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, intent)) {
            // True means the SDK consumed this result, so the base class never sees it.
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_webview;
    }

    //H5界面调用本地 结果回调
    private class JSInterface {

        @JavascriptInterface
        public void authenticateFinish(String response) {
            // An empty response from the page means verification succeeded; any other text is the
            // failure reason.
            if (StringUtils.isEmpty(response)) {
                //成功  更改本地认证状态
                AccountUtils.saveAuthentication(true);
                ToastUtil.showToast(mContext, "认证成功");
                UIHelper.showMain(mContext);
                refreshMy(true);
                finish();
            } else {
                // The reason goes back to the caller under ERROR_REASON with result code
                // RESULT_ERROR.
                Intent resultIntent = new Intent();
                resultIntent.putExtra(ERROR_REASON, response);
                H5FaceVerifyActivity.this.setResult(RESULT_ERROR, resultIntent);
            }
            finish();
        }


    }
}
