/*
 * Hosts the owner-entrust web page in a WebView under a TitleBar whose back arrow and title follow
 * the page. initView configures the view and loads the start URL from WebUrlConstants.getOwner.
 * The WebViewClient keeps http and https navigation inside the view and hands other schemes to the
 * system, while the chrome client feeds the title bar and progress bar. The back arrow is hidden
 * whenever the view is on, or returning to, the start URL. A city-switch event marks a pending
 * reload for the next time the fragment is shown and drops the cached share dialog, and
 * reselecting the bottom tab reloads the start page.
 */
package com.cyvilin.magpie.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.event.ECitySwitch;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.OnBottomTabReselectListener;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StatServerUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.ShareDialog;
import com.cyvilin.magpie.widget.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 业主委托
 */

public class OwnerEntrustFragment extends BaseFragment implements OnBottomTabReselectListener {

    private ProgressBar mProgressBar;
    private WebView mWvOwnerEntrust;
    private TitleBar mTitleBar;
    /**
     * Set by the city-switch event and cleared after the reload in onHiddenChanged.
     */
    private boolean mIsSwitchCity;//是否切换了城市
    /**
     * Built lazily in showShare and set back to null on a city switch.
     */
    private ShareDialog mShareDialog;

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page title replaces the "业主委托" title set in initTitleBar.
            mTitleBar.setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            mProgressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.e("cq", "shouldOverrideUrlLoading: " + url);
            // Web links load in this view. The back arrow is shown for any page other than the
            // start URL, so moving from the start page to another page shows it.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (!url.equals(WebUrlConstants.getOwner())) {
                    mTitleBar.setLeftShow();
                } else {
                    mTitleBar.setLeftHide();
                }
                view.loadUrl(url);
            } else {
                // Other schemes go to an external app. Clearing component and selector leaves only
                // the URI and the browsable category to pick the target, and an unresolved intent
                // is logged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e("cq", "shouldOverrideUrlLoading: no activity for " + url);
                }
            }
            // Returns true for every URL, so the WebView does not load the URL itself; http and
            // https loads go through the loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden when a page finishes; reloadView shows it again before a new load.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            LogUtil.e("cq", "WebViewActivity: onReceivedSslError=" + error.toString());
            // Cancels the load on any certificate error instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e("cq", "WebViewActivity: " + description + "======" + failingUrl);
            // Every load error also shows a network-error toast.
            ToastUtil.showToast(mContext, "网络异常请稍后重试");
        }
    };

    @Override
    protected void initTitleBar(View view) {
        // Registration is needed for onMessageEvent; it is undone in onDestroy.
        EventManager.register(this);
        mTitleBar = view.findViewById(R.id.title_bar);
        mTitleBar.setLeftHide();
        mTitleBar.setTitle("业主委托");
        mTitleBar.setTitleSize(17f);
        mTitleBar.setLeftClickListener(v -> {
            // Acts only when history allows a step back. It checks the entry before the current
            // one: if that entry is the start URL, or there is no entry two steps back, going back
            // reaches the start or first page, so the arrow is hidden. For example, with history
            // [start, A] at index 1, the previous entry is start, so the arrow hides and then
            // goBack runs.
            if (mWvOwnerEntrust.canGoBack()) {
                WebBackForwardList list = mWvOwnerEntrust.copyBackForwardList();
                String prevUrl = list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl();
                if (WebUrlConstants.getOwner().equals(prevUrl) || !mWvOwnerEntrust.canGoBackOrForward(-2)) {
                    mTitleBar.setLeftHide();
                }
                mWvOwnerEntrust.goBack();
            }
        });

        mTitleBar.setRightBackground(R.mipmap.ic_share);
        mTitleBar.setRightClickListener(v -> showShare());
    }


    private void showShare() {
        // The dialog is built on the first tap and then reused until the city changes, so its share
        // content is fixed from that build.
        if (mShareDialog == null) {
            ShareContentModel model = CommonUtils.getShareModel(
                    "业主委托",
                    HouseUtils.getOwnerShareStr(),
                    WebUrlConstants.getOwner(),
                    "http://www.homeshare.example/images/footer/App-download.png");
            mShareDialog = DialogHelper.showShareDialog(mContext, model);
        }
        mShareDialog.show();
    }

    @Override
    public void initView(View view) {
        mProgressBar = view.findViewById(R.id.progressBar);
        mWvOwnerEntrust = view.findViewById(R.id.wv_owner_entrust);

        // Settings are applied before the clients are set and before the first loadUrl, so the
        // first page already uses them.
        initSetting();

        mWvOwnerEntrust.setWebViewClient(mWebViewClient);
        mWvOwnerEntrust.setWebChromeClient(mWebChromeClient);
        mWvOwnerEntrust.loadUrl(WebUrlConstants.getOwner());

        // trackWebView receives the same chrome client that was just set on the view.
        StatServerUtils.trackWebView(mContext, mWvOwnerEntrust, mWebChromeClient);
    }

    private void initSetting() {
        WebSettings webSettings = mWvOwnerEntrust.getSettings();

        webSettings.setUseWideViewPort(true);     // 将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);  //缩放至屏幕的大小
        webSettings.setAllowFileAccess(false);   //不允许访问本地文件
        webSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);     // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //  js支持开启窗口。
        // LOAD_NO_CACHE makes each load fetch from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false);

        // Mixed-content mode exists only from Lollipop onward, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the back arrow, even if the WebView history still holds pages.
        mTitleBar.setLeftHide();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check means unregister runs only when registration actually happened.
        if (EventManager.isRegistered(this)) {
            EventManager.unregister(this);
        }
    }

    /**
     * 切换了城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ECitySwitch eCitySwitch) {
        // Only records the switch; the reload waits until onHiddenChanged reports the fragment
        // visible.
        mIsSwitchCity = true;
        mShareDialog = null;
    }


    /**
     * 重复点击 tab reload 页面
     */
    @Override
    public void onTabReselect() {
        reloadView();
    }

    /**
     * Always returns to the start URL, not the current page, and resets the back arrow and the
     * progress bar.
     */
    private void reloadView() {
        mProgressBar.setVisibility(View.VISIBLE);
        String url = WebUrlConstants.getOwner();
        LogUtil.e("cq", "owner entrust url= " + url);
        mTitleBar.setLeftHide();
        mWvOwnerEntrust.loadUrl(url);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // 切换过城市
        if (mIsSwitchCity && !hidden) {
            reloadView();
            mIsSwitchCity = false;
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_owner_entrust;
    }
}
