/*
 * Shows the signing terms as a web page and sends the user to the next step when they tap agree.
 * The WebView takes its title and progress from the page, keeps every link inside itself, and
 * steps back through page history before the title-bar back button closes the screen. While the
 * page loads, a dictionary request fills a map from entry id to value. When agree is tapped, the
 * value of one entry in that map chooses which of two screens opens.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.SignBaseActivity;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

public class SignTermsActivity extends SignBaseActivity {
    private ProgressBar mProgressBar;
    private WebView mWvSignTerms;
    private TextView mTvAgree;
    private TitleBar mTitleBar;
    /**
     * Maps each dictionary entry's id to its dictTypeName; it is created in getDictionary, so
     * confirmContract relies on initData having run first.
     */
    private ArrayMap<String, String> mDictionaryModelMap;

    public static void actionStart(Context context, String contractId) {
        Intent intent = new Intent(context, SignTermsActivity.class);
        intent.putExtra("contractId", contractId);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page while the WebView has history and only closes the screen on
                // the first page.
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
        mProgressBar = findViewById(R.id.progressBar);
        mWvSignTerms = findViewById(R.id.wv_sign_terms);
        mTvAgree = findViewById(R.id.tv_agree);

        initSetting();
        // The page title replaces the title bar text, and load progress drives the progress bar,
        // which is hidden once a page finishes.
        mWvSignTerms.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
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
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        String url = WebUrlConstants.getSignTerms();
        LogUtil.e("cq", url);
        mWvSignTerms.loadUrl(url);
    }

    /**
     * JavaScript and DOM storage are on, zoom works by gesture with the on-screen buttons hidden,
     * and LOAD_NO_CACHE fetches the terms again on every load.
     */
    private void initSetting() {
        WebSettings s = mWvSignTerms.getSettings();
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setAllowFileAccess(true);
        s.setLoadsImagesAutomatically(true);
        s.setJavaScriptEnabled(true);
        s.setDefaultTextEncodingName("utf-8");
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);

        s.setCacheMode(WebSettings.LOAD_NO_CACHE);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setAppCacheEnabled(true);
        // 隐藏缩放按钮
        s.setDisplayZoomControls(false);
    }

    @Override
    public void initData() {
        super.initData();
        getDictionary();
    }

    private void getDictionary() {
        // A new map on each call drops values from any earlier response.
        mDictionaryModelMap = new ArrayMap<>();
        showLoading();
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_DICTIONARY)
                , URLConstant.GET_DICTIONARY_ID, HttpParams.getDictionaryParam("100410006"));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmContract();
            }
        });
    }

    private void confirmContract() {
        // Opens showSignYqTerms only when the entry holds "ON"; a missing entry, including before
        // the dictionary has arrived, leads to showSignConfirm.
        if (StringUtils.isEquals("ON", mDictionaryModelMap.get("1004100060001"))) {
            UIHelper.showSignYqTerms(this, mContractId);
        } else {
            UIHelper.showSignConfirm(this, mContractId);
        }
    }

    @Override
    protected void onSuccess(String json, int requestCode) {
        super.onSuccess(json, requestCode);
        if (requestCode == URLConstant.GET_DICTIONARY_ID) {
            handleCertificateType(json);
        }
    }

    private void handleCertificateType(String json) {
        // When two entries share an id, the later one wins in the map.
        List<DictionaryModel> list = GsonUtils.toList(json, new TypeToken<List<DictionaryModel>>() {
        }.getType());
        for (DictionaryModel dictionaryModel : list) {
            mDictionaryModelMap.put(dictionaryModel.id, dictionaryModel.dictTypeName);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_terms;
    }
}
