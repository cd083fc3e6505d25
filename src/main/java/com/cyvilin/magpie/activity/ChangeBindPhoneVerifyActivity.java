/*
 * Handles changing the phone number bound to the account. A graphic check guards the request for
 * an SMS code, and the entered code is then submitted. The current number can arrive as an extra,
 * in which case it is filled in and locked. "Get code" passes the phone to the base class's
 * graphic-code dialog, and onSuccessGetCode starts a countdown on that link. Confirm validates the
 * inputs and posts them with request code 113; success shows the server text and opens the
 * bind-phone screen. A separate link, open only to authenticated users, starts a verification
 * screen for a result, and a matching result closes this screen.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseGraphCodeActivity;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * desc: 更换绑定手机验证页面
 */
public class ChangeBindPhoneVerifyActivity extends BaseGraphCodeActivity
{
    private EditText mEtPhoneNumber;
    private EditText mEtVerificationCode;
    private TextView mTvGetVerificationCode;
    private Button mBtConfirm;
    private TextView mTvVerifyUnbind;
    /**
     * Drives the countdown shown on the get-code text view. It is created in initView and ended in
     * onDestroy.
     */
    private TimeCountUtil mTimeCount;
    private String mBindPhone;

    /**
     * 请求验证未绑定手机
     */
    private static final int REQUEST_CODE_VERIFY_UNBIND = 0x2c;

    /**
     * 验证未绑定手机成功
     */
    private static final int RESULT_CHANGE_VERIFY = 0x2d;

    /**
     * The "bindMobile" key must match the one initBundle reads, or the phone field will not be
     * prefilled.
     */
    public static void actionStart(Context context, String bindPhone)
    {
        Intent intent = new Intent(context, ChangeBindPhoneVerifyActivity.class);
        intent.putExtra("bindMobile", bindPhone);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_VERIFY_UNBIND == requestCode && RESULT_CHANGE_VERIFY == resultCode)
        {
            finish();
        }
    }

    @Override
    protected void onSuccessGetCode()
    {
        // The countdown starts only after the base class reports the code was sent, so a failed
        // send leaves the link usable.
        mTimeCount.start();
    }

    @Override
    protected int getContentView()
    {
        return R.layout.activity_change_bind_phone_verify;
    }


    @Override
    protected boolean initBundle(Bundle bundle)
    {
        // The empty default means mBindPhone is never null. An empty value leaves the phone field
        // editable.
        mBindPhone = bundle.getString("bindMobile", "");
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar()
    {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.message_identification);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }

    @Override
    public void initView()
    {
        mEtPhoneNumber = findViewById(R.id.et_phone_number);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mTvGetVerificationCode = findViewById(R.id.tv_get_verification_code);
        mBtConfirm = findViewById(R.id.bt_confirm);
        mTvVerifyUnbind = findViewById(R.id.tv_verify_unbind);
        // Built with a 60 000 ms total and a 1 000 ms interval, bound to the get-code view.
        mTimeCount = new TimeCountUtil(60 * 1000, 1000, mTvGetVerificationCode);
    }

    @Override
    public void initData()
    {
        super.initData();
        // With a known bound number the field is filled and made unfocusable, so the code goes to
        // that number and the user cannot type another.
        if (!TextUtils.isEmpty(mBindPhone))
        {
            mEtPhoneNumber.setText(mBindPhone);
            mEtPhoneNumber.setFocusable(false);
            mEtPhoneNumber.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mEtVerificationCode.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Any edit marks confirm as selected, and nothing here clears it again, even if
                // the field is emptied.
                mBtConfirm.setSelected(true);
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
            }
        });
        mTvGetVerificationCode.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The trimmed phone text is passed unchecked; any validation of it happens in the
                // base class.
                showGraphValidateCode(mEtPhoneNumber.getText().toString().trim());
            }
        });
        mBtConfirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                unbindPhone();
            }
        });
        mTvVerifyUnbind.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                verifyUnbind();
            }
        });
    }

    /**
     * 验证未绑定的手机号
     */
    private void verifyUnbind()
    {
        // Only authenticated users may open the verification screen; everyone else gets a toast.
        if (isAuthentication())
        {
            UIHelper.showVerifyUnbind(this, REQUEST_CODE_VERIFY_UNBIND);
        }
        else
        {
            ToastUtil.showToast(mContext, "您还没有进行身份认证!");
        }
    }

    /**
     * 更换绑定手机号
     */
    private void unbindPhone()
    {
        String phone = mEtPhoneNumber.getText().toString().trim();
        String newPhone = mEtVerificationCode.getText().toString().trim();
        // The trimmed phone and the text of the verification-code field are checked in order:
        // phone format first, then a non-empty code.
        if (checkData(phone, newPhone))
        {
            String params = GsonUtils.toJsonString(HttpParams.getBindPhoneParam(phone, newPhone));
            // The literal request code 113 must stay equal to the one tested in onSuccess, or the
            // success handling never runs.
            requestServerPostJson(true,
                    StringUtils.getTokenUrl("/mobileAPI/v4_0/personalAction/jbCode"),
                    113,
                    params);
        }
    }

    private boolean checkData(String phoneNumber, String verificationCode)
    {
        if (!StringUtils.isMobileNO(phoneNumber))
        {
            ToastUtil.showToast(mContext, R.string.telephone_error);
            return false;
        }
        if (TextUtils.isEmpty(verificationCode))
        {
            ToastUtil.showToast(mContext, R.string.vertical_error);
            return false;
        }
        return true;
    }

    @Override
    protected void onSuccess(String responseString, int requestCode)
    {
        super.onSuccess(responseString, requestCode);
        if (requestCode == 113)
        {
            handleUnbindData(responseString);
        }
    }

    /**
     * 更改成功
     */
    private void handleUnbindData(String responseString)
    {
        // The server's response text is shown as is. The bind-phone screen then opens and this one
        // finishes.
        ToastUtil.showToast(mContext, responseString);
        UIHelper.showBindPhone(mContext);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The null check covers the case where the screen is destroyed before initView has created
        // the counter.
        if (mTimeCount != null)
        {
            mTimeCount.onFinish();
        }
    }

}
