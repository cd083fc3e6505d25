/*
 * Collects a new smart-lock password twice, checks it on the device, and posts it to the
 * lock-reset endpoint together with the contract code and room id taken from the launching intent.
 * actionStart packs the two ids, and initBundle reads them back under the same keys. initView
 * focuses the first box and opens the soft keyboard after a short delay. The confirm button runs
 * commitChangePassword, which stops at the first check that fails and shows that check's message
 * in the error text view. The server reply comes back through onSuccess or onFailure, and
 * onFailure shows its text in that same error view.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.PasswordInputView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能锁修改密码
 */
public class SetSmartLockPasswordActivity extends BaseActivity {

    /**
     * The two ids are stored under the keys "contractCode" and "roomId", which are exactly the
     * keys initBundle reads.
     */
    public static void actionStart(Context context, String contractCode, String roomId) {
        Intent intent = new Intent(context, SetSmartLockPasswordActivity.class);
        intent.putExtra("contractCode", contractCode);
        intent.putExtra("roomId", roomId);
        context.startActivity(intent);
    }

    private PasswordInputView mPivInputSmartLockPassword;//输入
    private PasswordInputView mPivConfirmSmartLockPassword;//再次输入

    private TextView mTvPasswordNotEqual;//错误
    private TextView mTvConformChange;//提交按钮

    private String mContractCode;
    private String mRoomId;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.set_new_password);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_set_smart_lock_password;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // A missing extra leaves its field null, and that null is passed unchanged into the reset
        // request parameters.
        mContractCode = bundle.getString("contractCode", null);
        mRoomId = bundle.getString("roomId", null);
        return true;
    }

    @Override
    public void initView() {
        mPivInputSmartLockPassword = (PasswordInputView) findViewById(R.id.piv_input_smart_lock_password);
        mPivConfirmSmartLockPassword = (PasswordInputView) findViewById(R.id.piv_confirm_smart_lock_password);
        mTvPasswordNotEqual = (TextView) findViewById(R.id.tv_password_not_equal);
        mTvConformChange = (TextView) findViewById(R.id.tv_conform_change);

        mPivInputSmartLockPassword.setFocusable(true);
        mPivInputSmartLockPassword.setFocusableInTouchMode(true);
        mPivInputSmartLockPassword.requestFocus();
        // The keyboard request runs 200 ms later on the Timer's own thread, after requestFocus has
        // run. The task cancels the Timer after its single run, which ends that thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mPivInputSmartLockPassword, 0);
                timer.cancel();
            }
        }, 200);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvConformChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitChangePassword();
            }
        });
    }

    /**
     * Checks run in this order: first box empty, first box shorter than 6, confirm box empty
     * (shown as a toast, not in the error line), confirm box shorter than 6, and finally the two
     * boxes differing. For example, "123456" with "12345" fails the confirm length check before
     * the two values are compared.
     */
    private void commitChangePassword() {
        String strNewPassword = mPivInputSmartLockPassword.getPasswordString();

        if (TextUtils.isEmpty(strNewPassword)) {
            setPasswordErrorInfo(true, R.string.input_smart_lock_password_str);
            return;
        } else {
            int length = strNewPassword.length();
            if (length < 6) {
                setPasswordErrorInfo(true, R.string.smart_lock_password_str_error);
                return;
            }
        }
        String strNewPasswordConfirm = mPivConfirmSmartLockPassword.getPasswordString();

        if (TextUtils.isEmpty(strNewPasswordConfirm)) {
            ToastUtil.showToast(mContext, R.string.input_smart_lock_confirm_password_str);
            return;
        } else {
            int length = strNewPasswordConfirm.length();
            if (length < 6) {
                setPasswordErrorInfo(true, R.string.smart_lock_password_str_error);
                return;
            }
        }

        if (!StringUtils.isEquals(strNewPassword, strNewPasswordConfirm)) {
            setPasswordErrorInfo(true, R.string.password_not_equal);
            // Only a mismatch clears the confirm box; every other failure keeps what was typed.
            mPivConfirmSmartLockPassword.setText(null);
            return;
        }
        // Both values are equal at this point, so sending the confirm value sends the chosen
        // password. It is serialized to JSON and posted to the token-bearing reset URL under
        // SMART_LOCK_RESET_PWD_ID.
        String jsonString = GsonUtils.toJsonString(HttpParams.getResetLockPwdParam(mContractCode, mRoomId, strNewPasswordConfirm));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.SMART_LOCK_RESET_PWD), URLConstant.SMART_LOCK_RESET_PWD_ID, jsonString);
    }

    /**
     * 设置密码错误提示信息
     */
    private void setPasswordErrorInfo(boolean isError, int msgId) {
        // With isError false the text is still replaced, but the view is hidden; every call in
        // this class passes true.
        mTvPasswordNotEqual.setText(msgId);
        mTvPasswordNotEqual.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    /**
     * String variant, used by onFailure to show text that came from the server.
     */
    private void setPasswordErrorInfo(boolean isError, String msgId) {
        mTvPasswordNotEqual.setText(msgId);
        mTvPasswordNotEqual.setVisibility(isError ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // The screen shows the reply as a toast and closes only when the reply body is non-empty;
        // an empty body leaves it open with no feedback.
        if (requestCode == URLConstant.SMART_LOCK_RESET_PWD_ID) {
            if (!TextUtils.isEmpty(result)) {
                ToastUtil.showToast(mContext, result);
                finish();

            }
        }
    }

    @Override
    protected void onFailure(String code, String msg, String data, int requestCode) {
        // Every failure, whatever its request code, shows the data argument (not msg) in the error
        // line.
        setPasswordErrorInfo(true, data);
    }
}
