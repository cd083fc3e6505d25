package com.cyvilin.magpie.base;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvilin.magpie.webview.BaseJsHandler;

import org.json.JSONObject;

/**
 * Base for screens built around a WebView. initView sets the view up (JavaScript on, clients,
 * the JS bridge from initJsHandler under the handler's name) and then calls loadWebView, where
 * subclasses load their page with loadWebViewByUrl.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * 加载的地址
     */
    protected String mUrl;

    protected WebView mWebView;

    /**
     * @return the WebView of this screen's layout
     */
    protected abstract WebView getWebView();

    /**
     * 加载页面，initView最后调用
     */
    protected abstract void loadWebView();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView() {
        // Also rerun by reLoginRefresh: the bridge is then replaced and the page loaded again.
        mWebView = getWebView();
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowFileAccess(false);   //不允许访问本地文件
        mWebView.setWebViewClient(initWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        BaseJsHandler jsHandler = initJsHandler();
        // Pages reach the handler's @JavascriptInterface methods as window.<name>.
        mWebView.addJavascriptInterface(jsHandler, jsHandler.getName());
        loadWebView();
    }

    /**
     * @return the client for page navigation; by default links open in this WebView
     */
    protected WebViewClient initWebViewClient() {
        return new WebViewClient();
    }

    /**
     * @return the handler whose methods the page may call
     */
    protected BaseJsHandler initJsHandler() {
        return new BaseJsHandler(this);
    }

    protected void loadWebViewByUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Calls a JavaScript function of the page with string arguments, e.g.
     * loadJsFunction("setAppToken", token) runs setAppToken("token").
     * Safe from any thread: the JS bridge calls it from its own thread.
     *
     * @param name function name
     * @param args string arguments, quoted for JavaScript
     */
    public void loadJsFunction(String name, String... args) {
        StringBuilder script = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            // A JSON string literal is also a valid JavaScript one, with quotes and line breaks
            // escaped.
            script.append(JSONObject.quote(args[i]));
        }
        script.append(')');
        runOnUiThread(() -> {
            if (mWebView != null) {
                mWebView.evaluateJavascript(script.toString(), null);
            }
        });
    }
}
