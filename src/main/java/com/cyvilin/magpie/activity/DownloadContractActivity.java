/*
 * Email form that asks the server to send either a contract or a property handover form to the
 * address typed in. The "type" extra picks the description, the title, the endpoint path and a
 * request id in initView. The button checks the email and posts it with the contract id. onSuccess
 * matches that request id to show the right toast and close the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Map;

/**
 * 说明: 合同电子版 活动
 */

public class DownloadContractActivity extends BaseActivity {
    /**
     * Accepted values of the "type" extra; initView switches on them.
     */
    public static final String CONTRACT = "contract";
    public static final String PROPERTY = "property";
    private EditText mEtInputEmail;
    private Button mBtConfirmCommit;
    private String mConid,mType;
    private TitleBar mTitleBar;
    /**
     * Endpoint path and request id chosen in initView; the id sent with the request is the one
     * onSuccess switches on.
     */
    private String url;
    private int urlId;

    /**
     * Callers pass the contract id, which is sent as "conid", and CONTRACT or PROPERTY as the
     * type.
     */
    public static void actionStart(Context context, String conid,String type) {
        Intent intent = new Intent(context, DownloadContractActivity.class);
        intent.putExtra("conid", conid);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle parms) {
        mConid = parms.getString("conid");
        mType = parms.getString("type");
        return true;
    }

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mEtInputEmail = (EditText) findViewById(R.id.et_input_email);
        mBtConfirmCommit = (Button) findViewById(R.id.bt_confirm_commit);
        TextView descriptionView = (TextView) findViewById(R.id.tv_des);
        // mTitleBar must already be set by initTitleBar, because each branch sets its title. For
        // example, PROPERTY picks request id 260, and onSuccess then shows the handover-form
        // toast.
        switch (mType) {
            case PROPERTY:
                descriptionView.setText("输入邮箱地址后我们会将电子版交割单发送至您的邮箱中，请注意查收～");
                mTitleBar.setTitle("下载物业交割单");
                url = "/mobileAPI/v4_0/tenantAppConfirm/sendEmail";
                urlId = 260;
                break;
            case CONTRACT:
                descriptionView.setText("输入邮箱地址后我们会将电子合同发送至您的邮箱中，请注意查收～");
                mTitleBar.setTitle(R.string.download_contrac);
                url = "/mobileAPI/v4_0/cfContractPaperlessAction/sendEmail";
                urlId = 192;
                break;
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtConfirmCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmCommit();
            }
        });
    }

    private void confirmCommit() {
        String email = mEtInputEmail.getText().toString().trim();
        // An address that StringUtils.isEmail rejects gives a toast and sends no request.
        if (checkData(email)) {
            downloadContract(email);
        }
    }

    private void downloadContract(String email) {
        // The email and contract id are added to the base parameter map and sent as one JSON body
        // to the chosen path with a token added to the URL.
        Map<String, String> paramsMap = HttpParams.getNoTokenParamMap();
        paramsMap.put("email",email);
        paramsMap.put("conid",mConid);
        String json = GsonUtils.toJsonString(paramsMap);
        requestServerPostJson(true, StringUtils.getTokenUrl(url), urlId, json);
    }

    @Override
    protected void onSuccess(String result, int id) {
        super.onSuccess(result, id);
        // Ids 260 and 192 match those set in initView; each closes the screen after its own
        // success toast.
        switch (id) {
            case 260:
                ToastUtil.showToast(mContext, "物业交割单发送成功");
                finish();
                break;
            case 192:
                ToastUtil.showToast(mContext, R.string.download_contract_success);
                finish();
                break;
        }

    }

    private boolean checkData(String email) {
        if (!StringUtils.isEmail(email)) {
            ToastUtil.showToast(mContext, R.string.input_email);
            return false;
        }
        return true;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_download_contract;
    }
}
