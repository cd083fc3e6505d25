/*
 * Verifies the user's login password before a new gesture password may be set. The confirm button
 * stays disabled until the field holds text. On confirm, the MD5 hash of the trimmed input is
 * compared with the stored password. A match reports result code 67 to the caller, opens gesture
 * creation and closes this screen.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.MD5Utils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.security.NoSuchAlgorithmException;

public class ResetGesturePasswordActivity extends BaseActivity {


    private EditText mEtLoginPwd;
    private TextView mTvConfirm;

    /**
     * Started for a result, so the caller receives the code that handData sets once the password
     * is verified.
     */
    public static void actionStart(Activity context, int requestCode) {
        Intent intent = new Intent(context, ResetGesturePasswordActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_top);
        titleBar.setTitle(R.string.verify_login_pwd);
        titleBar.setLeftClickListener(v -> finish());
    }

    @Override
    public void initView() {
        mEtLoginPwd = findViewById(R.id.et_login_pwd);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                checkData(phone);
            }
        });
        mTvConfirm.setOnClickListener(v -> checkPwd());

    }

    private void checkPwd() {
        handData();
    }

    /**
     * Enabled and selected are set together, so the button is clickable and drawn in its active
     * style only while text is present.
     */
    private void checkData(String s) {
        boolean isEnable = !StringUtils.isEmpty(s);
        mTvConfirm.setEnabled(isEnable);
        mTvConfirm.setSelected(isEnable);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_gesture_password;
    }

    protected void handData() {
        // Trimmed before hashing, so leading or trailing spaces do not change the hash.
        String loginPwd = mEtLoginPwd.getText().toString().trim();
        String md5pwd = null;
        try {
            md5pwd = MD5Utils.getMD5(loginPwd);
            //判断输入的登录密码是否与已保存的密码一致
            if (!StringUtils.isEquals(md5pwd, AccountUtils.getPwd())) {
                ToastUtil.showToast(mContext, R.string.please_input_correct_input_pwd);
                return;
            }
            // The result is set before finish so the caller receives it. A mismatch returns early,
            // leaving the screen open with no result set.
            setResult(67);
            UIHelper.showGestureCreate(mContext);
            finish();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }
}
