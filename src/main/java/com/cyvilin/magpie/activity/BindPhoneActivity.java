/*
 * Binds a phone number to the account in two steps. Get code reads and checks the number, keeps it
 * in mPhoneNumber and hands it to the base class's image-code step, whose success hook starts a
 * 60-second countdown. Confirm checks the number and code, then posts them as JSON. On success,
 * the number kept in mPhoneNumber is saved to the account, and a masked copy is broadcast as an
 * EChangeBindPhone event before the screen closes.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseGraphCodeActivity;
import com.cyvilin.magpie.event.EChangeBindPhone;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

public class BindPhoneActivity extends BaseGraphCodeActivity implements View.OnClickListener {


    /**
     * 手机号码
     */
    private EditText et_phone_number;

    /**
     * 验证码
     */
    private EditText et_verification_code;

    /**
     * 获取验证码
     */
    private TextView tv_get_verification_code;

    /**
     * 确定
     */
    private Button bt_confirm;

    /**
     * 倒计时工具类实例
     */
    private TimeCountUtil mTimeCount;

    /**
     * Set only in getCode, so handleBindPhone saves the number entered at the last code request,
     * not one re-read at confirm time.
     */
    private String mPhoneNumber;


    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.bind_phone);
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
        et_phone_number = findViewById(R.id.et_phone_number);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_get_verification_code = findViewById(R.id.tv_get_verification_code);
        bt_confirm = findViewById(R.id.bt_confirm);
    }

    @Override
    public void initData() {
        super.initData();
        // A 60 000 ms countdown ticking every 1 000 ms on the get-code text; onSuccessGetCode
        // starts it.
        mTimeCount = new TimeCountUtil(60 * 1000, 1000, tv_get_verification_code);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Both views share this activity as listener, and onClick tells them apart by view id.
        tv_get_verification_code.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                getCode();
                break;
            case R.id.bt_confirm:
                bindPhone();
                break;
            default:
                break;
        }
    }

    private void bindPhone() {
        String phoneNumber = et_phone_number.getText().toString().trim();
        String verifyCode = et_verification_code.getText().toString().trim();
        // checkData stops at the first failure, so only one toast is shown even when both fields
        // are wrong.
        if (checkData(phoneNumber, verifyCode)) {
            // The parameter map from HttpParams is turned into a JSON string before it is posted.
            String jsonParams = GsonUtils.toJsonString(HttpParams.getBindPhoneParam(phoneNumber, verifyCode));
            requestServerPostJson(true, StringUtils
                    .getTokenUrl(URLConstant.BIND_PHONE), URLConstant.BIND_PHONE_ID, jsonParams);
        }
    }

    /**
     * Checks the phone format before the code, so a blank code is reported only once the number is
     * valid.
     */
    private boolean checkData(String phoneNumber, String verifyCode) {
        if (!StringUtils.isMobileNO(phoneNumber)) {
            ToastUtil.showToast(mContext, R.string.telephone_error);
            return false;
        } else if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToast(mContext, R.string.vertical_error);
            return false;
        }
        return true;
    }

    private void getCode() {
        mPhoneNumber = et_phone_number.getText().toString().trim();
        // Only a number that passes isMobileNO reaches the base class's image-code step; otherwise
        // a toast asks for a correct number.
        if (StringUtils.isMobileNO(mPhoneNumber)) {
            showGraphValidateCode(mPhoneNumber);
        } else {
            ToastUtil.showToast(mContext, R.string.input_correct_phone);
        }
    }

    @Override
    protected void onSuccess(String successMsg, int requestCode) {
        super.onSuccess(successMsg, requestCode);
        switch (requestCode) {
            case URLConstant.BIND_PHONE_ID:
                handleBindPhone(successMsg);
                break;
            default:
                break;
        }
    }

    private void handleBindPhone(String successMsg) {
        // The account is updated before the event is posted and the screen finishes.
        AccountUtils.setBindPhone(mPhoneNumber);
        ToastUtil.showToast(mContext, successMsg);
        String maskedPhoneNumber = StringUtils.maskMobile(mPhoneNumber);
        // Other screens receive the masked form of the number, never the full number.
        EventManager.post(new EChangeBindPhone(maskedPhoneNumber));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initData has created the countdown.
        if (mTimeCount != null) {
            mTimeCount.onFinish();
        }
    }

    @Override
    protected void onSuccessGetCode() {
        mTimeCount.start();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bindphone;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }
}
