/*
 * Runs the forgot-password screen. Tapping the code link checks the phone format, requests a
 * verification code, and starts a 60-second countdown on that link once the request succeeds.
 * Confirm reads the three fields into the stored strings, validates them, and posts the reset
 * request. A non-empty reply is shown as a toast and closes the screen. Typing in the password
 * field refreshes the stored fields and toggles the confirm button's selected state.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseGraphCodeActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.MyInputAccountView;
import com.cyvilin.magpie.widget.MyInputPasswordView;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 功能:忘记密码页面
 */
public class ForgetPasswordActivity extends BaseGraphCodeActivity {

    private MyInputAccountView mEtPhoneNumber, mEtVerificationCode;
    private MyInputPasswordView mEtPassword;
    /**
     * A snapshot of the three inputs taken by getUserInfo, which runs again before each use.
     */
    private String mTelephone, mCode, mPassWord;
    private TextView mTvGetVerificationCode;
    private Button mBtConfirm;
    private TimeCountUtil mTimeCount;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftClickListener(view -> finish());
    }

    @Override
    public void initView() {
        mEtPhoneNumber = (MyInputAccountView) findViewById(R.id.et_phone_number);
        mEtVerificationCode = (MyInputAccountView) findViewById(R.id.et_verification_code);
        mTvGetVerificationCode = (TextView) findViewById(R.id.tv_get_verification_code);
        mEtPassword = (MyInputPasswordView) findViewById(R.id.et_password);
        mBtConfirm = (Button) findViewById(R.id.bt_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        // Counts down 60,000 ms in 1,000 ms ticks, displayed on the get-code text view.
        mTimeCount = new TimeCountUtil(60 * 1000, 1000, mTvGetVerificationCode);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvGetVerificationCode.setOnClickListener(view -> {
            String phone = mEtPhoneNumber.getText().toString().trim();
            if (StringUtils.isMobileNO(phone)) {
                getVerificationCode(phone);
            } else {
                ToastUtil.showToast(mContext, R.string.input_correct_phone);
            }
        });
        mBtConfirm.setOnClickListener(view -> updatePassword());
        // Changes the button's selected state only when both phone and code are filled in.
        // Otherwise the button keeps its previous state.
        mEtPassword.setAfterTextChangedListener(hasPsd -> {
            getUserInfo();
            if (!TextUtils.isEmpty(mTelephone) && !TextUtils.isEmpty(mCode)) {
                if (hasPsd) {
                    mBtConfirm.setSelected(true);
                } else {
                    mBtConfirm.setSelected(false);
                }
            }
        });
    }

    private void getVerificationCode(String phone) {
        // The helper already returns a JSON string, so no Gson conversion is needed here.
        String jsonString = HttpParams.getVerticalCodeParam(phone, "");
        requestServerPostJson(true, URLConstant.GET_VERIFY_CODE, URLConstant.GET_VERIFY_CODE_ID, jsonString);
    }

    private void updatePassword() {
        getUserInfo();
        if (checkData(mTelephone, mCode, mPassWord)) {
            try {
                String jsonString = GsonUtils.toJsonString(HttpParams.getForgetPasswordParam(mTelephone, mPassWord, "", mCode));
                requestServerPostJson(true, URLConstant.FORGET_PASSWORD, URLConstant.FORGET_PASSWORD_ID, jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getUserInfo() {
        mTelephone = mEtPhoneNumber.getText().toString().trim();
        mCode = mEtVerificationCode.getText().toString().trim();
        mPassWord = mEtPassword.getText().toString().trim();
    }

    /**
     * Checks the phone format first, then that the code is not empty, then that the password is
     * not empty and matches the password rule. The first failure shows a toast and returns false.
     */
    private boolean checkData(String phone, String code, String password) {
        if (!StringUtils.isMobileNO(phone)) {
            ToastUtil.showToast(mContext, R.string.telephone_error);
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(mContext, R.string.vertical_error);
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(mContext, R.string.password_empty);
            return false;
        }
        if (!StringUtils.isPassword(password)) {
            ToastUtil.showToast(mContext, R.string.password_error);
            return false;
        }
        return true;
    }

    @Override
    protected void onSuccess(String data, int id) {
        super.onSuccess(data, id);
        if (id == URLConstant.FORGET_PASSWORD_ID) {
            changePassword(data);
        } else if (URLConstant.GET_VERIFY_CODE_ID == id) {
            // The countdown starts only after the code request has succeeded.
            mTimeCount.start();
            ToastUtil.showToast(mContext, "获取成功");
        }
    }

    private void changePassword(String data) {
        // An empty reply counts as failure. Otherwise the reply text itself becomes the toast, and
        // the screen closes.
        if (TextUtils.isEmpty(data)) {
            ToastUtil.showToast(mContext, R.string.update_password_error);
        } else {
            ToastUtil.showToast(mContext, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Runs the countdown's finish handler when the screen goes away.
            mTimeCount.onFinish();
        }
    }

    /**
     * Called by the base class after it obtains a code, and starts the same countdown.
     */
    @Override
    protected void onSuccessGetCode() {
        mTimeCount.start();
    }
}
