/*
 * Shows the signing terms page in a WebView and lets the user accept or decline it. initView wires
 * the web view so the page's title and load progress feed the title bar and progress bar, then
 * loads the URL from WebUrlConstants.getYqcns(). The title bar's back button steps back through
 * the web history before it closes the screen. Accepting hands mContractId to the sign confirm
 * screen. Declining shows a dialog whose only button opens the user's contract list and closes
 * this screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.SignBaseActivity;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

public class SignYqTermsActivity extends SignBaseActivity {


    private TitleBar mTitleBar;
    private ProgressBar mProgressBar;

    private WebView mWvSignTerms;

    private View mBtnNo;
    private View mBtnYes;

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.titleBar);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Web history is used up first, so a user who followed links inside the terms goes
                // back one page at a time. The activity finishes only when no history is left.
                if (mWvSignTerms != null && mWvSignTerms.canGoBack()) {
                    mWvSignTerms.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        mWvSignTerms = (WebView) findViewById(R.id.wv_sign_terms);
        mBtnNo = findViewById(R.id.btn_no);
        mBtnYes = findViewById(R.id.btn_yes);

        initSetting();

        mWvSignTerms.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar shows whatever title the loaded page reports, so the title changes
                // as the user navigates.
                mTitleBar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });

        mWvSignTerms.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView and true is returned, so navigation
                // stays inside the app. This also builds the history that the back button walks
                // through.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only this class touches the private progress bar, and nothing shows it again.
                // Once the first page finishes, later navigations show no progress.
                mProgressBar.setVisibility(View.GONE);
            }
        });

        String yqcns = WebUrlConstants.getYqcns();
        LogUtil.e("cq", yqcns);
        mWvSignTerms.loadUrl(yqcns);
    }

    private void initSetting() {
        WebSettings webSettings = this.mWvSignTerms.getSettings();
        webSettings.setUseWideViewPort(true);//将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // File access, DOM storage, the database and the app cache are switched on so pages that
        // keep data locally still work. LOAD_NO_CACHE still makes the page itself load from the
        // network each time.
        webSettings.setAllowFileAccess(true);
        webSettings.setLoadsImagesAutomatically(true);//支持自动加载图片
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true); //支持缩放，默认为true
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false,则该WebView不可缩放
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDisplayZoomControls(false); //隐藏原生缩放控件
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWarnDialog();
            }
        });
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmContract();
            }
        });
    }

    private void showWarnDialog(){
        // The dialog has a single confirm button. Confirming opens the contract list and finishes
        // this activity, so declining ends the signing flow here.
        AlertDialog.Builder confirmDialog = DialogHelper.getConfirmDialog(mContext, "请联系您的签约经纪人!", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UIHelper.showMyContract(mContext);
                finish();
            }
        });
        confirmDialog.setTitle("提示");
        confirmDialog.show();
    }

    private void confirmContract(){
        // mContractId is not declared in this class, so it comes from SignBaseActivity. It is
        // passed on unchanged to the confirm screen.
        UIHelper.showSignConfirm(this,mContractId);
    }


    public static void actionStart(Context context,String contractId){
        Intent intent = new Intent(context,SignYqTermsActivity.class);
        // The contract id reaches this screen only through the "contractId" extra, so the reading
        // side must use the same key.
        intent.putExtra("contractId",contractId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_yq_terms;
    }


}
