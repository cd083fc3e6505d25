/*
 * Collects a free-text reason for a contract from the user and submits it as a negative
 * confirmation. The status extra sets the wording: status 1000201030002 shows the disagree-reason
 * title, hint and empty-input toast, and any other status shows the information-is-wrong ones. On
 * confirm, checkData trims the text and stores it in mStrInfo, and infoWrongConfirm posts it with
 * flag "N". The success reply opens the contract list, posts a refresh event and closes the
 * screen.
 */
package com.cyvilin.magpie.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.event.ERefreshMyInfo;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 信息有误
 */
public class InfoWrongActivity extends BaseActivity {
    private String mContractId, mCfjyId, mStatus, mStrInfo;
    private TitleBar mTitleBar;
    private EditText mEt_info_error;
    private TextView mTv_input_length, mTv_confirm;

    public static int RESULT_CODE = 2;

    @Override
    protected void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setTitleSize(17);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Reads the ids and status straight from the bundle, so the bundle must not be null here.
        // contractId falls back to null when absent.
        mContractId = bundle.getString("contractId", null);
        mCfjyId = bundle.getString("cfjyId");
        mStatus = bundle.getString("status");
        return super.initBundle(bundle);
    }

    @Override
    public void initView() {
        mEt_info_error = (EditText) findViewById(R.id.et_info_error);
        mTv_input_length = (TextView) findViewById(R.id.tv_input_length);
        mTv_confirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    public void initData() {
        //status 为 1000201030002 时是不同意原因，否则是信息有误
        if (StringUtils.isEquals(mStatus, "1000201030002")) {
            mTitleBar.setTitle("不同意原因");
            mEt_info_error.setHint("请输入不同意原因");
        } else {
            mTitleBar.setTitle("信息有误");
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mEt_info_error.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the live character count against 30; for example, typing "abc" shows 3/30.
                // This listener only displays the count and does not stop longer input.
                int length = s.toString().length();
                mTv_input_length.setText(length + "/30");
            }
        });
        mTv_confirm.setOnClickListener(view -> {
            if (checkData()) {
                infoWrongConfirm();
            }
        });
    }

    /**
     * 信息有误确认
     */
    private void infoWrongConfirm() {
        // mStrInfo is filled in by checkData just before this call, so it must run only after
        // checkData returns true.
        String cancellationConfirm = HttpParams.getCancellationConfirm(mContractId, mCfjyId, "N", mStrInfo, mStatus, "");
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.LEASEBACK_CONFIRM), URLConstant.LEASEBACK_CONFIRM_ID, cancellationConfirm);
    }

    @Override
    protected void onSuccess(String result, int tag) {
        super.onSuccess(result, tag);
        switch (tag) {
            // Posts a user-info refresh event with its login flag set to false, after opening the
            // contract list and before closing this screen.
            case URLConstant.LEASEBACK_CONFIRM_ID:
                UIHelper.showMyContract(mContext);
                ERefreshMyInfo refreshMyInfo = new ERefreshMyInfo();
                refreshMyInfo.setLogin(false);
                EventManager.post(refreshMyInfo);
                finish();
                break;
        }
    }

    private boolean checkData() {
        //不同意原因:1000201030002
        mStrInfo = mEt_info_error.getText().toString().trim();
        if (StringUtils.isEmpty(mStrInfo)) {
            if (StringUtils.isEquals(mStatus, "1000201030002")) {
                ToastUtil.showToast(mContext, "请输入不同意原因");
            } else {
                ToastUtil.showToast(mContext, "请输入信息有误的地方");
            }
            return false;
        }
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_info_wrong;
    }
}
