/*
 * Changes the contact phone of one contract, given by a contract code extra, after an SMS check.
 * Each edit to the phone field is stored in mPhone. Both button handlers read mPhone through
 * checkPhone, which returns true when the phone is missing. "Get code" also checks the phone
 * format and requests a code for the contract and phone. On success it starts a 60-second
 * countdown, and on failure it resets the counter. Confirm requires a non-empty code and posts the
 * contract code, phone and code. On success it shows the server text and closes.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.TimeCountUtil;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * @desc : 修改合同联系手机号
 */
public class ChangeContractPhoneActivity extends BaseActivity
{
    /**
     * Shared by actionStart and initBundle so the extra is written and read under the same key.
     */
    private static final String CONTRACT_CODE = "contractCode";
    private String mContractCode;
    private EditText mEtChangePhone;
    private EditText mEtCode;
    private TextView mTvImmediateGet;
    private Button mBtConfirmChange;
    /**
     * Updated after every edit of the phone field, untrimmed; null until the user first types.
     */
    private String mPhone;

    private TimeCountUtil mTimeCountUtil;


    public static void actionStart(Context context, String contractCode)
    {
        Intent intent = new Intent(context, ChangeContractPhoneActivity.class);
        intent.putExtra(CONTRACT_CODE, contractCode);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView()
    {
        return R.layout.activity_change_contract_phone;
    }

    @Override
    protected boolean initBundle(Bundle bundle)
    {
        mContractCode = bundle.getString(CONTRACT_CODE);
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
        mEtChangePhone = findViewById(R.id.et_change_phone);
        mEtCode = findViewById(R.id.et_code);
        mTvImmediateGet = findViewById(R.id.tv_immediate_get);
        mBtConfirmChange = findViewById(R.id.bt_confirm_change);

        mTimeCountUtil = new TimeCountUtil(60 * 1000, 1000, mTvImmediateGet);
        // Gives the counter the label text to use on the get-code view.
        mTimeCountUtil.setText("立即获取");
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mEtChangePhone.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                mPhone = editable.toString();
            }
        });
        /**
         * 获取验证码
         */
        mTvImmediateGet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // checkPhone returns true on a problem, so a true result stops the handler after
                // its toast.
                if (checkPhone())
                {
                    return;
                }
                // The format check runs only when a code is requested; confirm checks only that
                // the phone is not empty.
                if (!StringUtils.isMobileNO(mPhone))
                {
                    ToastUtil.showToast(mContext, R.string.input_error_phone);
                    return;
                }
                // The code request goes to the plain endpoint URL, while the change request below
                // goes through StringUtils.getTokenUrl.
                requestServerPostJson(true,
                        URLConstant.SEND_VERIFICATION_CODE,
                        URLConstant.SEND_VERIFICATION_CODE_ID,
                        HttpParams.getSendVerificationCodeParam(mContractCode, mPhone));
            }
        });
        /**
         * 保存更换的联系电话
         */
        mBtConfirmChange.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkPhone())
                {
                    return;
                }
                String code = mEtCode.getText().toString();
                // The code is taken untrimmed, so a code of only spaces passes this check.
                if (StringUtils.isEmpty(code))
                {
                    ToastUtil.showToast(mContext, R.string.please_input_code);
                    return;
                }
                requestServerPostJson(true,
                        StringUtils.getTokenUrl(URLConstant.CHANGE_CONTRACT_MOBILE),
                        URLConstant.CHANGE_CONTRACT_MOBILE_ID,
                        HttpParams.getChangeContractMobileParam(mContractCode, mPhone, code));
            }
        });
    }

    private boolean checkPhone()
    {
        if (StringUtils.isEmpty(mPhone))
        {
            ToastUtil.showToast(mContext, R.string.please_input_change_phone);
            return true;
        }
        return false;
    }

    @Override
    protected void onSuccess(String responseString, int requestCode)
    {
        super.onSuccess(responseString, requestCode);
        // The two request ids separate the code-sent response from the change response; any other
        // id is ignored.
        switch (requestCode)
        {
            case URLConstant.SEND_VERIFICATION_CODE_ID:
                mTimeCountUtil.start();
                break;
            case URLConstant.CHANGE_CONTRACT_MOBILE_ID:
                ToastUtil.showToast(mContext, responseString);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFailure(String code, String msg, String requestUrl, int requestCode)
    {
        super.onFailure(code, msg, requestUrl, requestCode);


        // A failed code request ends the counter, so the link does not stay in a countdown for a
        // code that was never sent.
        if (requestCode == URLConstant.SEND_VERIFICATION_CODE_ID)
        {
            mTimeCountUtil.onFinish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unlike the bind-phone screen, there is no null check here, so this relies on initView
        // having created the counter.
        mTimeCountUtil.onFinish();
    }
}
