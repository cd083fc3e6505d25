package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseWebViewActivity;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * Web page with a title bar and the app's JS bridge. The url comes from the "url" extra; the
 * title follows the page's own title. With a "share" extra the title bar gets a share button.
 */
public class WebViewActivity extends BaseWebViewActivity {

    private static final String URL = "url";
    private static final String SHARE = "share";

    private TitleBar mTitleBar;
    /**
     * Null unless the caller passed share content.
     */
    private ShareContentModel mShareModel;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String url, ShareContentModel shareModel) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(URL, url);
        intent.putExtra(SHARE, shareModel);
        context.startActivity(intent);
    }

    /**
     * The caller gets requestCode back in onActivityResult when the page is closed.
     */
    public static void actionStart(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(URL, url);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mUrl = bundle.getString(URL);
        mShareModel = bundle.getParcelable(SHARE);
        return super.initBundle(bundle);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setLeftBackground(R.mipmap.back);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the pages opened in this view before leaving the screen.
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }
        });
        if (mShareModel != null) {
            mTitleBar.setRightBackground(R.mipmap.ic_share);
            mTitleBar.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showShareDialog(mContext, mShareModel).show();
                }
            });
        }
    }

    @Override
    protected WebView getWebView() {
        return findViewById(R.id.wv_web);
    }

    @Override
    protected void loadWebView() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                mTitleBar.setTitle(title);
            }
        });
        loadWebViewByUrl(mUrl);
    }
}
