/*
 * Lets the user report that a contract's details are wrong: the contract id comes from the launch
 * bundle, a counter under the text box shows the typed length against 30, and the submit button
 * posts the trimmed remark with that id under request code 258. A successful response shows a
 * toast, opens the main screen and closes this one.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 物业确认有误页面
 */
public class PropertyAddErrorInfoActivity extends BaseActivity {


    private String mContractId;
    private EditText mEt_error;
    private TextView mTv_num;

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Bundle.getString yields null when the launch bundle has no "contractId", and that null
        // is what gets submitted.
        mContractId = bundle.getString("contractId");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setTitle("信息有误");

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mEt_error = findViewById(R.id.et_error);
        mTv_num = findViewById(R.id.tv_num);
        Button btn_sub = findViewById(R.id.btn_sub);

        // Only afterTextChanged does anything; it refreshes the length counter after each edit.
        mEt_error.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing 12 characters shows "12/30"; the count is taken before trimming,
                // so spaces are counted too.
                int len = s.toString().length();

                String temp = len + "/30";
                mTv_num.setText(temp);
            }
        });

        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Leading and trailing spaces are removed before sending.
        String remark = mEt_error.getText().toString().trim();
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantAppConfirm/tenantAppConfirmationIsWrong");

        // Request code 258 is the one onSuccess checks.
        requestServerPostJson(true, url, 258, HttpParams.getPropertyPDFWrong(mContractId, remark));

    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        if (258 == requestCode) {
            ToastUtil.showToast(mContext, "提交成功");
            // The main screen is opened before this screen finishes.
            UIHelper.showMain(mContext);
            finish();

        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_property_add_error_info;
    }
}
