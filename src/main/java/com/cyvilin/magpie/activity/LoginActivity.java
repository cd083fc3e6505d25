/*
 * Login screen that accepts only mobile numbers. The stored user name is pre-filled, and the login
 * button is enabled or disabled as the two inputs and the agreement checkbox change. login()
 * checks the checkbox and the number format, saves the account and the MD5 of the password in
 * fields, and sends the JSON request through requestServerPostJson. onSuccess reads those same
 * fields when LOGIN_ID answers, so they must be set before the request goes out. After a
 * successful login the account info is stored, refreshMy(true) is called, the result is set to 43
 * and the screen closes. The actionStart overloads open it from an activity, a fragment or a plain
 * context.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.api.WebUrlConstants;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.ResponseUserInfoModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DateUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.MD5Utils;
import com.cyvilin.magpie.utils.SPUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.MyInputAccountView;
import com.cyvilin.magpie.widget.MyInputPasswordView;

import java.util.Map;

public class LoginActivity extends BaseActivity {

    private MyInputAccountView mEtUsername;
    private MyInputPasswordView mEtPassword;
    private Button mBtLogin;
    private TextView mTvForgetPassword;
    private TextView mTvCreateUser;
    private TextView mTvProtocol;
    private TextView mTvPrivacyPolicy;
    private CheckBox mCbProtocol;

    /**
     * Set in login() just before the request and read back in onSuccess, so the stored account is
     * the one that was submitted.
     */
    private String mAccount;
    private String mPasswordMd5;

    /**
     * The request-code variants let the caller receive result code 43, which is set on a
     * successful login.
     */
    public static void actionStart(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void actionStart(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), LoginActivity.class), requestCode);
    }

    public static void actionStart(Context mContext) {
        mContext.startActivity(new Intent(mContext, LoginActivity.class));
    }

    public static void actionStart(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), LoginActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initTitleBar() {
        findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        TextView tvSplash = findViewById(R.id.tv_splash);
        String splashTip = "示例置业欢迎您！";
        String keyWords = "示例置业";
        // richText shows the keyword inside the welcome sentence in the theme color.
        tvSplash.setText(StringUtils.richText(splashTip, keyWords, mContext.getResources().getColor(R.color.xiangyu_theme_color)));

    }

    @Override
    public void initView() {
        mEtUsername = findViewById(R.id.et_username);
        mEtPassword = findViewById(R.id.et_password);
        mBtLogin = findViewById(R.id.bt_login);
        mTvForgetPassword = findViewById(R.id.tv_forget_password);
        mTvCreateUser = findViewById(R.id.tv_create_user);
        String account = AccountUtils.getUserName();
        // Puts the last stored user name in the field with the cursor after its last character,
        // e.g. at index 11 for an 11-digit number.
        if (!TextUtils.isEmpty(account)) {
            mEtUsername.setText(account);
            mEtUsername.setSelection(account.length());
        }
        // The button starts disabled; only the listeners set in initListener enable it.
        mBtLogin.setEnabled(false);
        TextView tvDate = findViewById(R.id.tv_date_year);
        String copyrightStr = "Copyright © " + DateUtils.getYear() + ",示例置业集团";
        tvDate.setText(copyrightStr);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mCbProtocol = findViewById(R.id.cb_protocol);
        String protocolText = mTvProtocol.getText().toString();
        // Both link texts come from the layout and are redrawn with getBottomLineStr.
        mTvProtocol.setText(StringUtils.getBottomLineStr(protocolText));
        String privacyPolicyText = mTvPrivacyPolicy.getText().toString();
        mTvPrivacyPolicy.setText(StringUtils.getBottomLineStr(privacyPolicyText));
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The button is enabled only when this field reports a change and the other field is
        // non-empty after trimming. The checkbox is not consulted here, which is why login()
        // checks it again.
        mEtUsername.setAfterTextChangedListener(isChanged -> {
            String password = mEtPassword.getText().toString().trim();
            if (isChanged && !StringUtils.isEmpty(password)) {
                mBtLogin.setEnabled(true);
                mBtLogin.setSelected(true);
            } else {
                mBtLogin.setEnabled(false);
                mBtLogin.setSelected(false);
            }
        });
        mEtPassword.setAfterTextChangedListener(isChanged -> {
            String username = mEtUsername.getText().toString().trim();
            if (isChanged && !StringUtils.isEmpty(username)) {
                mBtLogin.setEnabled(true);
                mBtLogin.setSelected(true);
            } else {
                mBtLogin.setEnabled(false);
                mBtLogin.setSelected(false);
            }
        });

        mTvForgetPassword.setOnClickListener(v -> UIHelper.showForgetPassword(mContext));
        // Opening registration also closes the login screen.
        mTvCreateUser.setOnClickListener(v -> {
            UIHelper.showRegister(mContext);
            finish();
        });
        mBtLogin.setOnClickListener(v -> {
            login();
        });

        mTvProtocol.setOnClickListener(v -> {
            UIHelper.showWebView(mContext, "http://203.0.113.10:8013/userAgreement");
        });
        mTvPrivacyPolicy.setOnClickListener(v -> {
            UIHelper.showWebView(mContext, WebUrlConstants.PRIVACY_POLICY);
        });

        // Each toggle of the checkbox re-evaluates all three conditions through showButton.
        mCbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showButton();
        });
    }

    /**
     * Example: user name "13800000000" and password "abc" enable the button only while the box is
     * checked; if either field trims to empty, the button is disabled.
     */
    private void showButton() {
        String username = mEtUsername.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (mCbProtocol.isChecked() && !StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
            mBtLogin.setEnabled(true);
            mBtLogin.setSelected(true);
        } else {
            mBtLogin.setEnabled(false);
            mBtLogin.setSelected(false);
        }
    }

    private void login() {
        // Guards against the button having been enabled by a text listener while the agreement is
        // unchecked.
        if (!mCbProtocol.isChecked()) {
            ToastUtil.showToast(mContext, "请先勾选同意相关协议");
            return;
        }
        try {
            mAccount = mEtUsername.getText().toString().trim();
            String password = mEtPassword.getText().toString().trim();
            // Input that fails isMobileNO only produces a toast and sends no request; a valid
            // number is passed on with an empty third argument.
            boolean isPhoneNumber = StringUtils.isMobileNO(mAccount);
            if (isPhoneNumber) {
                Map<String, String> loginParam = HttpParams.getLoginParam(mAccount, password, "", isPhoneNumber);
                // The hash is computed before the request so that onSuccess can store it.
                mPasswordMd5 = MD5Utils.getMD5(password);
                login2Server(loginParam);
            } else {
                ToastUtil.showToast(mContext, "请输入正确的手机号!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building the request marks the user as not logged in.
            SPUtils.putBoolean("isLogin", false);
        }
    }

    public void login2Server(Map<String, String> params) {
        // The parameter map is sent as a JSON string under LOGIN_ID, which routes the reply to
        // onSuccess.
        requestServerPostJson(true, URLConstant.LOGIN, URLConstant.LOGIN_ID, GsonUtils.toJsonString(params));
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Only LOGIN_ID is handled; other request codes get only the base class handling.
        switch (requestCode) {
            case URLConstant.LOGIN_ID:
                // Stores the account with the token, and the password's MD5 where AccountUtils.getPwd
                // reads it (change password, gesture reset), before the screen is refreshed and closed.
                AccountUtils.storeUserInfo(mAccount, result);
                SPUtils.putString("password", mPasswordMd5);
                refreshMy(true);
                setResult(43);
                finish();
                break;
        }
    }


    /**
     * Parses the result into a ResponseUserInfoModel and stores it with the password hash and
     * account through storeAccountInfo. An empty result does nothing and leaves the screen open.
     */
    private void handleLoginData(String result) {
        if (!StringUtils.isEmpty(result)) {
            CommonUtils.accountStatistics(mAccount);
            AccountUtils.storeAccountInfo(GsonUtils.toObject(result, ResponseUserInfoModel.class), mPasswordMd5, mAccount);
            refreshMy(true);
            setResult(43);
            finish();
        }
    }
}
