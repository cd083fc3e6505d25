/*
 * Shows a web page full-screen, with no title bar or status bar setup, for the URL given in the
 * "url" extra. The base class loads the page through loadWebView. The online signing list page
 * loads only for a logged-in user, otherwise reLogin runs, and an ERefreshMessage is posted both
 * after the load starts and when the screen is destroyed. Leaving the online customer service page
 * calls the page's disconnect JavaScript function.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseWebViewActivity;
import com.cyvilin.magpie.event.ERefreshMessage;
import com.cyvilin.magpie.event.EventManager;

public class NoTitleBarWebActivity extends BaseWebViewActivity {
    @Override
    protected void initTitleBar() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_no_title_bar_web;
    }

    @Override
    protected void initStatusBar() {
    }

    /**
     * @param context 上下文
     * @param url     url
     */
    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, NoTitleBarWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        mUrl = bundle.getString("url");
        return super.initBundle(bundle);
    }

    @Override
    protected WebView getWebView() {
        return findViewById(R.id.wb);
    }

    @Override
    protected void loadWebView() {
        try {
            // A null URL throws here and is caught below, so nothing loads.
            if (mUrl.contains("/record/v4_0/appOnline/toAppOnlineListPage")) {
                if (isLogin()) {
                    loadWebViewByUrl(mUrl);
                    // 当web加载成功后 应该去刷新在线签约列表。
                    EventManager.post(new ERefreshMessage());
                } else {
                    reLogin();
                }
            } else {
                loadWebViewByUrl(mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This guard is needed because onDestroy also runs when no URL extra was given.
        if (mUrl == null) {
            return;
        }
        // 退出在线客服页面时通知页面断开连接
        if (mUrl.contains("/record/v4_0/customerService/toAppOnlineCusPage")) {
            loadJsFunction("disconnect");
        }
        // 刷新在线签约列表
        if (mUrl.contains("/record/v4_0/appOnline/toAppOnlineListPage")) {
            EventManager.post(new ERefreshMessage());
        }
    }
}
