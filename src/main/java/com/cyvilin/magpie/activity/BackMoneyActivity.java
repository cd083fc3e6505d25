/*
 * Collects a free-text reason, refuses an empty one with a toast, and posts it with the contract
 * id from the launch intent to a token-protected endpoint. On success it shows a toast, opens the
 * contract list and closes itself, so the tenant lands on the list rather than back here.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 退定金: the tenant gives a reason and applies (request 202) to get the deposit of the contract
 * in the "cfContractId" extra back.
 */
public class BackMoneyActivity extends BaseActivity {
    private String mCfContractId;
    private EditText mEtReason;
    private Button mBtSubmit;

    /**
     * The id is stored under the same cfContractId key that initBundle reads back.
     */
    public static void actionStart(Context context, String cfContractId) {
        Intent intent = new Intent(context, BackMoneyActivity.class);
        intent.putExtra("cfContractId", cfContractId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // No default is given, so if the caller left the extra out the field stays null and is
        // sent that way.
        mCfContractId = bundle.getString("cfContractId");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.back_money_title);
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
        mEtReason = findViewById(R.id.et_back_money_reason);
        mBtSubmit = findViewById(R.id.bt_back_money_submit);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String reason = mEtReason.getText().toString().trim();
        // The reason is already trimmed, so whitespace alone is rejected before any request is
        // made.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(mContext, R.string.back_money_reason_empty);
            return;
        }
        // The token goes on the URL, and the body comes from HttpParams built from the contract id
        // and the trimmed reason.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.BACK_MONEY),
                URLConstant.BACK_MONEY_ID, HttpParams.getBackMoneyParam(mCfContractId, reason));
    }

    /**
     * The contract list comes back to the front and reloads, showing the new state.
     */
    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (URLConstant.BACK_MONEY_ID == requestCode) {
            ToastUtil.showToast(mContext, R.string.back_money_success);
            // The list is opened before finish, so it is already coming up as this screen goes
            // away.
            UIHelper.showMyContract(mContext);
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_back_money;
    }
}
