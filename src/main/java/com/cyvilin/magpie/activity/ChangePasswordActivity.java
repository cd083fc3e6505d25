/*
 * Changes the signed-in user's password. The three fields are trimmed and validated in checkData.
 * As a side effect checkData stores the old password's MD5 hash and compares it with the hash from
 * AccountUtils.getPwd(). changePassword then hashes the new password and its confirmation and
 * posts all three hashes to the token-protected change-password endpoint. A successful response is
 * shown as a toast and the screen closes.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.MD5Utils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.security.NoSuchAlgorithmException;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity
{

    private EditText et_old_password;
    private EditText et_new_password;
    private EditText et_confirm_new_password;
    private Button bt_confirm;
    /**
     * Written by checkData and read by changePassword, so checkData must run first for each
     * attempt.
     */
    private String mOldPasswordMd5;

    public static void actionStart(Context context)
    {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initTitleBar()
    {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(R.string.change_password);
        titleBar.setTitleSize(17);
        // Back goes through onBackPressed rather than finish, so any back handling in the base
        // class applies.
        titleBar.setLeftClickListener(view -> onBackPressed());
    }

    @Override
    public void initView()
    {
        et_old_password = findViewById(R.id.et_old_password);
        et_new_password = findViewById(R.id.et_new_password);
        et_confirm_new_password = findViewById(R.id.et_confirm_new_password);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    @Override
    public void initData()
    {
        super.initData();
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        bt_confirm.setOnClickListener(view -> {
            changePassword();
        });
    }

    private void changePassword()
    {
        String oldPassword = et_old_password.getText().toString().trim();
        String newPassword = et_new_password.getText().toString().trim();
        String confirmNewPassword = et_confirm_new_password.getText().toString().trim();

        // Nothing is sent unless every check passes, including the match against the stored old
        // password hash.
        if (checkData(oldPassword, newPassword, confirmNewPassword))
        {
            try
            {
                // Both values hash the same trimmed text once checkData has confirmed they are
                // equal, so the two hashes match.
                String md5NewPassword = MD5Utils.getMD5(newPassword);
                String md5ConfirmNewPassword = MD5Utils.getMD5(confirmNewPassword);

                String params = GsonUtils.toJsonString(HttpParams.getChangePasswordParam(mOldPasswordMd5, md5NewPassword, md5ConfirmNewPassword));
                requestServerPostJson(true,
                        StringUtils.getTokenUrl(URLConstant.CHANGE_PASSWORD),
                        URLConstant.CHANGE_PASSWORD_ID,
                        params);
            }
            catch (NoSuchAlgorithmException e)
            {
                // If MD5 is unavailable the failure is only logged and no request is sent, with no
                // message to the user.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onSuccess(String responseString, int requestCode)
    {
        super.onSuccess(responseString, requestCode);
        if (requestCode == URLConstant.CHANGE_PASSWORD_ID)
        {
            handleData(responseString);
        }
    }

    /**
     * 处理更换密码请求的数据，目前简单提示处理
     */
    private void handleData(String responseString)
    {
        ToastUtil.showToast(mContext, responseString);
        finish();
    }

    private boolean checkData(String oldPassword, String newPassword,
                              String confirmNewPassword)
    {
        // The checks run in a fixed order: old empty, new empty, new format, confirm empty, new
        // equals confirm, old matches stored. Only the first failure's toast is shown.
        if (TextUtils.isEmpty(oldPassword))
        {
            ToastUtil.showToast(mContext, R.string.input_old_password);
            return false;
        }
        if (TextUtils.isEmpty(newPassword))
        {
            ToastUtil.showToast(mContext, R.string.input_new_password);
            return false;
        }
        if (!StringUtils.isPassword(newPassword))
        {
            ToastUtil.showToast(mContext, R.string.password_error);
            return false;
        }
        if (TextUtils.isEmpty(confirmNewPassword))
        {
            ToastUtil.showToast(mContext, R.string.input_confirm_new_password);
            return false;
        }
        if (!StringUtils.isEquals(newPassword, confirmNewPassword))
        {
            //两次输入密码不一致
            ToastUtil.showToast(mContext, R.string.password_inequality);
            return false;
        }
        try
        {
            // The old password is checked locally against the stored hash. A wrong one is rejected
            // here and never sent to the server.
            mOldPasswordMd5 = MD5Utils.getMD5(oldPassword);
            String password = AccountUtils.getPwd();
            if (!StringUtils.isEquals(password, mOldPasswordMd5))
            {
                ToastUtil.showToast(mContext, R.string.input_old_password_error);
                return false;
            }
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
