/*
 * Lets the user edit their account name and save it on the server. initData fills the field with
 * the stored account name and puts the cursor at its end. The title bar's right-hand action checks
 * the trimmed input and posts it as JSON to a token URL. When the base class reports success for
 * that request id, handleData stores the new name locally, shows the server's reply text as a
 * toast, sets result code 49 and closes the page.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * @describe 修改用户名
 */

public class ChangeUserNameActivity extends BaseActivity {


    private EditText mEtAccount;
    /**
     * Holds the name that was actually posted, so handleData stores that value rather than
     * re-reading the field, which could be edited while the request is pending.
     */
    private String   mAccountName;

    /**
     * The caller's request code comes back with result code 49 only after a successful save;
     * backing out with the left button finishes with no result set.
     */
    public static void actionStart(Activity activity, int request_code) {
        Intent intent = new Intent(activity, ChangeUserNameActivity.class);
        activity.startActivityForResult(intent, request_code);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_username;
    }


    @Override
    protected void initTitleBar() {
        TitleBar title_bar = findViewById(R.id.title_bar);
        title_bar.setLeftBackground(R.mipmap.back);
        title_bar.setRightText(R.string.save);
        title_bar.setTitle(R.string.change_username);
        title_bar.setTitleSize(17f);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAccountName();
            }
        });
    }

    @Override
    public void initView() {
        mEtAccount = findViewById(R.id.et_account);
    }


    @Override
    public void initData() {
        super.initData();
        String userAccount = AccountUtils.getUserAccount();
        mEtAccount.setText(userAccount);
        // Setting the selection to the text length places the cursor after the last character; an
        // empty stored name gives position 0.
        mEtAccount.setSelection(userAccount.length());
    }

    @Override
    protected void initListener() {
        super.initListener();

    }

    /**
     * 修改用户名
     */
    private void updateAccountName() {
        mAccountName = mEtAccount.getText().toString().trim();
        // A name that fails StringUtils.isAccountName stops here, and no request is sent.
        boolean accountName = StringUtils.isAccountName(mAccountName);
        if (!accountName) return;
        String paramsJson = GsonUtils.toJsonString(HttpParams.getChangeUsernameParam(mAccountName));
        // CHANGE_ACCOUNT_NAME_ID is the id that onSuccess matches to route the reply to
        // handleData.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CHANGE_ACCOUNT_NAME), URLConstant.CHANGE_ACCOUNT_NAME_ID, paramsJson);
    }

    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        switch (requestCode) {
            // Only this request id is handled; other ids are seen by the base class alone.
            case URLConstant.CHANGE_ACCOUNT_NAME_ID:
                handleData(data);
                break;
        }
    }

    public void handleData(String data) {
        // The local copy of the account name changes only after the server has accepted it.
        AccountUtils.setUserAccount(mAccountName);
        ToastUtil.showToast(mContext, data);
        setResult(49);
        finish();
    }
}
