/*
 * Customer-service screen: it shows a help page in a WebView, loads a dictionary flag that decides
 * whether the invoice entry appears, and opens invoice, online-service or complaint flows from
 * three text entries. initData posts the dictionary request, and its callback passes the result to
 * setService, which also applies region checks from CommonUtils. The complaint entry first needs a
 * login, then posts an init request whose reply reaches onSuccess and then complain. mUserType
 * comes from the launch intent and mContractType is set just before the complaint request, so both
 * are ready when the reply arrives.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpHelper;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseWebViewActivity;
import com.cyvilin.magpie.model.BaseResponse;
import com.cyvilin.magpie.model.ComplainInitModel;
import com.cyvilin.magpie.model.DictionaryModel;
import com.cyvilin.magpie.okhttp.callback.DictionaryCallback;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

/**
 * 说明: 客服中心
 */

public class CustomerServiceActivity extends BaseWebViewActivity {

    /**
     * Intent extra key shared by actionStart, which writes it, and initBundle, which reads it back
     * into mUserType.
     */
    public static final String USER_TYPE = "userType";

    private TextView mTvInvoiceService;

    /**
     * User type from the launch intent; showComplain maps it to a contract type.
     */
    private String mUserType;

    private TextView mTvMyComplaint,mTvCustomerService;

    /**
     * Set in showComplain before the init-complain request is sent, so complain can read it when
     * the reply comes back.
     */
    private String mContractType;

    private LinearLayout mLl_self_service;

    public static void actionStart(Context context, String userType) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        intent.putExtra(USER_TYPE, userType);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the user type before delegating, so whatever the base class does with the bundle
        // stays unchanged.
        mUserType = bundle.getString(USER_TYPE);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.customer_service);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mLl_self_service = (LinearLayout) findViewById(R.id.ll_self_service);
        mTvInvoiceService = (TextView) findViewById(R.id.tv_invoice_service);
        mTvMyComplaint = (TextView) findViewById(R.id.tv_my_complaint);
        mTvCustomerService = (TextView) findViewById(R.id.tv_customer_service);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        // Loading stays on until the dictionary callback calls hideLoading, which it does first on
        // both the success and the error path.
        HttpHelper.postJson(this, StringUtils.getTokenUrl(URLConstant.GET_DICTIONARY),
                URLConstant.GET_DICTIONARY_ID, HttpParams.getDictionaryParam("100410010"),
                new DictionaryCallback() {
                    @Override
                    public void onResponse(BaseResponse<List<DictionaryModel>> response, int requestCode) {
                        hideLoading();
                        if (response.success) {
                            List<DictionaryModel> data = response.data;
                            // A successful reply with a null or empty list is treated the same as
                            // a switched-off flag.
                            if (data == null || data.isEmpty()) {
                                setService(false);
                                return;
                            }
                            DictionaryModel dictionaryModel = data.get(0);
                            // Only the first entry counts: for example, a first entry whose
                            // dictTypeName is "ON" gives setService(true), and any other value,
                            // including another case such as "on", gives false.
                            boolean isOn = StringUtils.isEquals("ON", dictionaryModel.dictTypeName);
                            setService(isOn);
                        } else {
                            ToastUtil.showToast(mContext, response.error);
                            setService(false);
                        }
                    }
                });
    }

    /**
     * The flag controls only the invoice entry and, when true, also makes the self-service
     * container visible; false hides the invoice entry but leaves the container's visibility as it
     * was.
     */
    private void setService(boolean state) {
        if (state) {
            mLl_self_service.setVisibility(View.VISIBLE);
            mTvInvoiceService.setVisibility(View.VISIBLE);
        } else {
            mTvInvoiceService.setVisibility(View.GONE);
        }
        // The region checks run after the flag and override it: when isBeijing() is true, the
        // container and the complaint and customer-service entries are all shown; when isWuXi() is
        // true, only the customer-service entry is shown; in all other regions the complaint entry
        // is hidden.
        if (CommonUtils.isBeijing()) {
            mLl_self_service.setVisibility(View.VISIBLE);
            mTvMyComplaint.setVisibility(View.VISIBLE);
            mTvCustomerService.setVisibility(View.VISIBLE);
        } else if (CommonUtils.isWuXi()) {
            mTvCustomerService.setVisibility(View.VISIBLE);
        } else {
            mTvMyComplaint.setVisibility(View.GONE);
        }
    }

    @Override
    protected WebView getWebView() {
        return  (WebView) findViewById(R.id.wv_problem);
    }

    @Override
    protected void loadWebView() {
        try {
            // Any exception from loading the help page is only printed, so the screen still opens
            // with an empty WebView.
            loadWebViewByUrl("http://www.rental-help.example/resources/static/qa/html/qusetion.html");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected WebViewClient initWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The five fixed answer pages are passed to UIHelper.showWebView; every other URL
                // is loaded in this same WebView. Returning true in both cases tells the WebView
                // that the app has handled the navigation.
                switch (url) {
                    case "http://www.rental-help.example/resources/static/qa/html/answer_1.html":
                    case "http://www.rental-help.example/resources/static/qa/html/answer_2.html":
                    case "http://www.rental-help.example/resources/static/qa/html/answer_3.html":
                    case "http://www.rental-help.example/resources/static/qa/html/answer_4.html":
                    case "http://www.rental-help.example/resources/static/qa/html/answer_5.html":
                        UIHelper.showWebView(mContext, url);
                        return true;
                }
                view.loadUrl(url);
                return true;
            }
        };
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvInvoiceService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showInvoiceService(mContext);
            }
        });
        mTvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOnLineCustomerService(mContext);
            }
        });
        mTvMyComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComplain();
            }
        });
    }

    /* 投诉房源 */
    private void showComplain() {
        // Without a login, the login screen opens with request code 42 and no complaint request is
        // sent.
        if (isLogin()) {
            mContractType = CommonUtils.getContractType(mUserType);
            requestServerPostJson (true,StringUtils.getTokenUrl(URLConstant.INIT_COMPLAIN),
                    URLConstant.INIT_COMPLAIN_ID, HttpParams.getInitComplainParam(mContractType));
        } else {
            UIHelper.showLogin(this, 42);
        }
    }

    @Override
    protected void onSuccess(String result, int requestId) {
        super.onSuccess(result, requestId);
        // Only the init-complain reply is handled here; other request ids go only to the base
        // class.
        if (URLConstant.INIT_COMPLAIN_ID == requestId) {
            complain(result);
        }
    }

    private void complain(String result) {
        // An empty reply and a reply with no property addresses lead to the same toast, whose text
        // is chosen by whether mContractType is "CF".
        if (StringUtils.isEmpty(result)) {
            if (StringUtils.isEquals("CF", mContractType)) {
                ToastUtil.showToast(mContext, "您还没有入住青禾");
            } else {
                ToastUtil.showToast(mContext, "您还没有委托青禾");
            }
        } else {
            ComplainInitModel complainInitModel = GsonUtils.toObject(result, ComplainInitModel.class);
            if (complainInitModel.propertyaddressAll == null || complainInitModel.propertyaddressAll.isEmpty()) {
                if (StringUtils.isEquals("CF", mContractType)) {
                    ToastUtil.showToast(mContext, "您还没有入住青禾");
                } else {
                    ToastUtil.showToast(mContext, "您还没有委托青禾");
                }
            } else {
                // The contract type is copied onto the parsed model so the complaint-input screen
                // receives it with the addresses.
                complainInitModel.contractType = mContractType;
                UIHelper.showInputComplain(mContext, complainInitModel);
            }
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_customer_activity;
    }
}
