/*
 * Email form for the termination agreement: it validates the typed address and posts it with the
 * contract id to the agreement-download endpoint. A successful reply with that endpoint's request
 * id shows a toast and closes the screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Map;

/**
 * 说明: CF解约協議-- 下载协议
 */

public class DownloadProtocolActivity extends BaseActivity {
    private EditText mEtInputEmail;
    private Button mBtConfirmCommit;
    private String mConid;

    public static void actionStart(Context context, String conid) {
        Intent intent = new Intent(context, DownloadProtocolActivity.class);
        intent.putExtra("conid", conid);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEtInputEmail = (EditText) findViewById(R.id.et_input_email);
        mBtConfirmCommit = (Button) findViewById(R.id.bt_confirm_commit);

    }

    @Override
    protected boolean initBundle(Bundle parms) {
        // A missing "conid" extra becomes an empty string rather than null, so the request still
        // carries a "conid" field.
        mConid = parms.getString("conid", "");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle("下载解约协议");
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
        if (checkData(email)) {
            downloadContract(email);
        }
    }

    private void downloadContract(String email) {

        // Builds the base parameter map, adds the email and contract id, and posts the JSON to the
        // agreement endpoint with a token added to the URL.
        Map<String, String> paramsMap = HttpParams.getNoTokenParamMap();
        paramsMap.put("email",email);
        paramsMap.put("conid",mConid);
        String json = GsonUtils.toJsonString(paramsMap);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.LEASEBACK_DOWNLOAD_PROTOCOL), URLConstant.LEASEBACK_DOWNLOAD_PROTOCOL_ID, json);
    }


    @Override
    protected void onSuccess(String result, int id) {
        // Unlike the other screens, this override does not call super.onSuccess; only the
        // agreement request id is handled, and it shows a toast and then finishes.
        switch (id) {
            case URLConstant.LEASEBACK_DOWNLOAD_PROTOCOL_ID:
                ToastUtil.showToast(mContext, R.string.download_protocol_success);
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
        return R.layout.activity_download_protocol;
    }
}
