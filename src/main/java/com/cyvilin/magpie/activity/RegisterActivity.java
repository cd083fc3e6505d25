/*
 * Lets a user register with a phone number and password. initView binds the widgets and leaves the
 * register button disabled. initListener hooks the text fields and the checkbox to showButton,
 * which enables the button once the input is complete. Tapping the button runs registerUser, which
 * checks the input and posts the JSON register request; onSuccess finishes the screen when that
 * request's code comes back. The get-code view opens the base class's graphic code check for a
 * valid phone number, then onSuccessGetCode starts the counter that onDestroy ends.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseGraphCodeActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.MyInputAccountView;
import com.cyvilin.magpie.widget.MyInputPasswordView;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * description:注册界面
 */
public class RegisterActivity extends BaseGraphCodeActivity {
    private MyInputAccountView mEtPhoneNumber;
    private MyInputPasswordView mEtPassword;
    private MyInputAccountView mEtVerificationCode;
    private Button mBtRegister;
    private TextView mTvGetVerificationCode;
    private TextView mTvProtocol;
    private CheckBox mCbProtocol;

    private TextView mTvPrivacyPolicy;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    private TimeCountUtil mTimeCount;
    private String mMPasswordMd5;

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(view -> onBackPressed());
    }

    @Override
    public void initView() {
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mEtPassword = findViewById(R.id.et_password);
        mBtRegister = findViewById(R.id.bt_register);
        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        mCbProtocol = findViewById(R.id.cb_protocol);
        // The button stays disabled until showButton sees the checkbox ticked and both the phone
        // and password fields non-empty.
        mBtRegister.setEnabled(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The counter is bound to the get-code view. It is created here so that onSuccessGetCode
        // and onDestroy can use it later.
        mTimeCount = new TimeCountUtil(60000L, 1000L, mTvGetVerificationCode);
        // 让"注册协议"四个字下面带有下划线
        String protocol = mTvProtocol.getText().toString();
        mTvProtocol.setText(StringUtils.getBottomLineStr(protocol));

        String privacyPolicy = mTvPrivacyPolicy.getText().toString();
        mTvPrivacyPolicy.setText(StringUtils.getBottomLineStr(privacyPolicy));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtPhoneNumber.setAfterTextChangedListener(s -> showButton());
        mTvGetVerificationCode.setOnClickListener(view -> {
            String phoneNumber = mEtPhoneNumber.getText().toString().trim();
            // Only a phone number that passes isMobileNO opens the graphic code dialog; any other
            // input just shows a toast.
            if (StringUtils.isMobileNO(phoneNumber)) {
                // 弹出对话框
                showGraphValidateCode(phoneNumber);
            } else {
                ToastUtil.showToast(mContext, R.string.input_correct_phone);
            }
        });
        mBtRegister.setOnClickListener(view -> registerUser());
        // 查看协议
        mTvProtocol.setOnClickListener(view -> UIHelper.showWebView(mContext, "http://203.0.113.10:8013/userAgreement"));
        mEtPassword.setAfterTextChangedListener(s -> showButton());
        mCbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> showButton());
        mTvPrivacyPolicy.setOnClickListener(view -> UIHelper.showWebView(mContext, "http://203.0.113.10:8013/userAgreement"));
    }


    private void showButton() {
        String validPhone = mEtPhoneNumber.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // Only non-emptiness after trimming is checked here. For example, a phone of "123" with
        // any password and the box ticked enables the button, and the format check is left to
        // registerUser. The selected state is kept in step with the enabled state.
        if (mCbProtocol.isChecked() && !StringUtils.isEmpty(validPhone) && !StringUtils.isEmpty(password)) {
            mBtRegister.setEnabled(true);
            mBtRegister.setSelected(true);
        } else {
            mBtRegister.setEnabled(false);
            mBtRegister.setSelected(false);
        }
    }

    private void registerUser() {
        String validPhone = mEtPhoneNumber.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        // The phone format is checked again because showButton accepts any non-empty text.
        if (!StringUtils.isMobileNO(validPhone)) {
            ToastUtil.showToast(mContext, R.string.telephone_error);
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, "请输入密码！");
            return;
        }
        try {
            // The last two register parameters are passed as empty strings. Any exception thrown
            // while building or sending the request is printed and swallowed, which leaves the
            // screen open with no message.
            requestServerPostJson(true, URLConstant.REGISTER,
                    URLConstant.REGISTER_ID, GsonUtils.toJsonString(HttpParams.getRegisterParam(validPhone, password,
                            "", "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        // Other request codes are left to the base class. A successful register closes this screen
        // without reading the response body.
        if (requestCode == URLConstant.REGISTER_ID) {
            handleLoginData(response);
        }
    }


    private void handleLoginData(String response) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the counter.
        if (mTimeCount != null) {
            mTimeCount.onFinish();
        }
    }

    @Override
    protected void onSuccessGetCode() {
        // Starts the counter bound to the get-code view and marks that view selected.
        mTimeCount.start();
        mTvGetVerificationCode.setSelected(true);
    }
}
