/*
 * Loads the signing summary for a contract, shows it, and lets the tenant choose how much to pay
 * now within bounds sent by the server. After the tenant confirms, it creates the earnest payment
 * and moves on to the contract terms. initData sends the info request, and setDataToView parses
 * the reply into mSignConFirmInfoModel; the money, roommate and confirm handlers all read that
 * field, so they depend on the reply having arrived, and the content stays hidden until it does.
 * The amount box takes only digits and dots, and inputFilter limits it to two decimals. The plus
 * and minus buttons step by 500 and clamp to the bounds. Confirm checks the bounds, asks for
 * approval in a dialog, posts CREATE_EARNEST, and on success opens the contract terms.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SignRoommateAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.SignBaseActivity;
import com.cyvilin.magpie.model.SignConFirmInfoModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.SignConfirmPayDetail;
import com.cyvilin.magpie.widget.TitleBar;

/**
 * 确认签约
 */
public class SignConfirmActivity extends SignBaseActivity {
    private View mSvSignContent;
    private ImageView mIvHouse;
    private TextView mTvHouseName;
    private TextView mTvHousePrince;
    private TextView mTvName;
    private TextView mTvCertificateCode;
    private TextView mTvPhoneNumber;
    private TextView mTvRentTime;
    private TextView mTvPayType;
    private TextView mTvTotalCost;
    private TextView mTvConfirmInfo;
    private TextView mTvSigningWrong;
    private TextView mTenantWay;
    private SignConfirmPayDetail mSignConfirmPayDetail;
    private EditText mEtCustomMoney;
    private TextView mTvLiveTime;
    private ImageView mIvMinus;
    private ImageView mIvAdd;
    private View mFlRoommate;
    private View mFlServiceTotalFee;
    private TextView mTvServiceTotalFee;
    private TextView mTv_renew_warn;

    /**
     * The id is passed under the extra key "contractId".
     */
    public static void actionStart(Activity activity, String contactId) {
        Intent intent = new Intent(activity, SignConfirmActivity.class);
        intent.putExtra("contractId", contactId);
        activity.startActivity(intent);
    }

    private SignConFirmInfoModel mSignConFirmInfoModel;

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.confirm_sign);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_confirm_sign;
    }

    @Override
    public void initView() {
        mSvSignContent = findViewById(R.id.sv_sign_content);
        // The content stays hidden until setDataToView fills it and makes it visible.
        mSvSignContent.setVisibility(View.GONE);

        mIvHouse = (ImageView) findViewById(R.id.iv_house);
        mTvHouseName = (TextView) findViewById(R.id.tv_house_name);
        mTvHousePrince = (TextView) findViewById(R.id.tv_house_prince);

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvCertificateCode = (TextView) findViewById(R.id.tv_certificate_code);
        mTvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);

        mTvRentTime = (TextView) findViewById(R.id.tv_rent_time);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvTotalCost = (TextView) findViewById(R.id.tv_total_cost);
        mTvConfirmInfo = (TextView) findViewById(R.id.tv_confirm_info);
        mTvSigningWrong = (TextView) findViewById(R.id.tv_signing_wrong);
        // The HTML u tag underlines the text so it reads like a link; tapping it opens the
        // wrong-info screen for this contract.
        mTvSigningWrong.setText(Html.fromHtml("<u>签约信息有误</u>"));

        mTenantWay = (TextView) findViewById(R.id.tv_tenant_way);

        mSignConfirmPayDetail = (SignConfirmPayDetail) findViewById(R.id.sign_confirm_pay_detail);

        mEtCustomMoney = (EditText) findViewById(R.id.et_custom_money);
        // The key listener accepts only digits and '.', but it does not limit how many dots are
        // typed; inputFilter handles the number of decimal places.
        mEtCustomMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        mEtCustomMoney.setFilters(new InputFilter[]{inputFilter});

        mTvLiveTime = (TextView) findViewById(R.id.tv_live_time);

        mIvMinus = (ImageView) findViewById(R.id.iv_minus);
        mIvAdd = (ImageView) findViewById(R.id.iv_add);

        mFlRoommate = findViewById(R.id.fl_roommate);
        mFlServiceTotalFee = findViewById(R.id.fl_service_total_fee);
        mTvServiceTotalFee = (TextView) findViewById(R.id.tv_service_total_fee);
        mTv_renew_warn = findViewById(R.id.tv_renew_warn);
    }

    @Override
    public void initData() {
        super.initData();
        getSignInfo();
    }

    private void getSignInfo() {
        // The reply to this request is routed through onSuccess under SHOW_SIGN_INFO_ID.
        String jsonBody = GsonUtils.toJsonString(HttpParams.getSignInfoConfirmParam(mContractId));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.SHOW_SIGN_INFO), URLConstant.SHOW_SIGN_INFO_ID, jsonBody);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvConfirmInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInputMoney();
            }
        });
        mTvSigningWrong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showSingInfoWrong(mContext, mContractId);
            }
        });

        // Minus and plus both move the amount by 500, and setCustomMoney clamps the result. With a
        // minimum of 1000, a maximum of 3000 and 1200 in the box, minus gives 700, which is raised
        // to 1000. From 2800, plus gives 3300, which is lowered to 3000. An empty box counts as 0.
        mIvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double customMoney = getCustomMoney();
                customMoney -= 500;
                setCustomMoney(customMoney);
            }
        });

        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double customMoney = getCustomMoney();
                customMoney += 500;
                setCustomMoney(customMoney);
            }
        });

        mFlRoommate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoommate();
            }
        });
    }

    private void showRoommate() {
        // Lists the roommates from listSharePerson in a bottom sheet. The row that opens it is
        // visible only when that list has at least one entry.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        View dialogView = View.inflate(mContext, R.layout.dialog_roommate, null);
        bottomSheetDialog.setContentView(dialogView);

        dialogView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        RecyclerView rvRoommate = (RecyclerView) dialogView.findViewById(R.id.rv_roommate);
        rvRoommate.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        SignRoommateAdapter roommateAdapter = new SignRoommateAdapter(mSignConFirmInfoModel.listSharePerson);
        rvRoommate.setAdapter(roommateAdapter);

        bottomSheetDialog.show();
    }

    /**
     * The lower bound is applied first and the upper bound second, so if min ever exceeded max the
     * result would be max. The clamped value is written back in currency format.
     */
    private void setCustomMoney(double customMoney) {
        if (customMoney < mSignConFirmInfoModel.minPaymentAoumt) {
            customMoney = mSignConFirmInfoModel.minPaymentAoumt;
        }
        if (customMoney > mSignConFirmInfoModel.maxPaymentAoumt) {
            customMoney = mSignConFirmInfoModel.maxPaymentAoumt;
        }
        String currencyNum = StringUtils.getCurrencyNum(customMoney);
        mEtCustomMoney.setText(currencyNum);
    }

    /**
     * An empty box counts as 0. Text that is not a number, such as a lone '.', gets past the key
     * listener and also counts as 0.
     */
    private double getCustomMoney() {
        String text = mEtCustomMoney.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An amount outside the bounds is not submitted. The box is reset to the bound that was
     * broken, with the cursor at the end, so tapping again submits that bound.
     */
    private void checkInputMoney() {
        double customMoney = getCustomMoney();
        if (customMoney < mSignConFirmInfoModel.minPaymentAoumt) {
            ToastUtil.showToast(mContext, "输入金额不能小于" + mSignConFirmInfoModel.minPaymentAoumt + "元");
            String currencyNum = StringUtils.getCurrencyNum(mSignConFirmInfoModel.minPaymentAoumt);
            mEtCustomMoney.setText(currencyNum);
            mEtCustomMoney.setSelection(currencyNum.length());
            return;
        }
        if (customMoney > mSignConFirmInfoModel.maxPaymentAoumt) {
            ToastUtil.showToast(mContext, "输入金额不能大于" + mSignConFirmInfoModel.maxPaymentAoumt + "元");
            String currencyNum = StringUtils.getCurrencyNum(mSignConFirmInfoModel.maxPaymentAoumt);
            mEtCustomMoney.setText(currencyNum);
            mEtCustomMoney.setSelection(currencyNum.length());
            return;
        }
        showPayMoney(customMoney);
    }

    private void showPayMoney(final double customMoney) {
        String currencyStr = StringUtils.getCurrencyStr(customMoney);

        AlertDialog.Builder dialog = DialogHelper.getConfirmDialog(mContext,
                "本次支付金额为：" + currencyStr + " 请确认是否正确！",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog1, int which) {
                        // The earnest request carries the contract id, the server's total fee
                        // string and the chosen amount; the dialog closes right after the request
                        // starts.
                        String earnestParam = HttpParams.getEarnestParam(mContractId, mSignConFirmInfoModel.totalFee, customMoney);
                        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CREATE_EARNEST),
                                URLConstant.CREATE_EARNEST_ID, earnestParam);
                        dialog1.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setTitle(R.string.hint);
        dialog.create().show();
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        // Only these two request codes are handled here; any other code goes no further than
        // super.
        if (requestCode == URLConstant.SHOW_SIGN_INFO_ID) {
            setDataToView(result);
        } else if (requestCode == URLConstant.CREATE_EARNEST_ID) {
            contractTerms(mContractId);
        }
    }

    private void contractTerms(String contractId) {
        String cfContractIds = mSignConFirmInfoModel.cfContractId;
        // cfContractId is a comma-separated list. For example, "a,b" gives ["a","b"], an id with
        // no comma gives a one-element array, and String.split drops trailing empty entries, so
        // "a," gives ["a"].
        String[] split = cfContractIds.split(",");
        UIHelper.showContractTerms(this, contractId, split);
    }

    private void setDataToView(String result) {
        mSvSignContent.setVisibility(View.VISIBLE);
        // The content is made visible first, then the reply is parsed into the model that every
        // later handler reads.
        mSignConFirmInfoModel = GsonUtils.toObject(result, SignConFirmInfoModel.class);

        ImageLoader.displayImage(mContext, mSignConFirmInfoModel.fmpic, mIvHouse, 10);
        mTvHouseName.setText(String.format("%s%s", mSignConFirmInfoModel.adminAddress,
                mSignConFirmInfoModel.roomName));
        mTvHousePrince.setText(String.format("%s元/月", mSignConFirmInfoModel.rentPrice));

        mTvName.setText(mSignConFirmInfoModel.customerName);
        mTvCertificateCode.setText(mSignConFirmInfoModel.credentialsNo);
        mTvPhoneNumber.setText(mSignConFirmInfoModel.mobile);

        String rentTime = mSignConFirmInfoModel.contractStartDate + "-" + mSignConFirmInfoModel.contractEndDate;
        mTvRentTime.setText(rentTime);

        mTvPayType.setText(mSignConFirmInfoModel.payType);
        // totalFee arrives as a string. It is parsed here only to format the total; the earnest
        // request sends the original string.
        double payMoney = Double.parseDouble(mSignConFirmInfoModel.totalFee);
        String currencyStr = StringUtils.getCurrencyStr(payMoney);
        mTvTotalCost.setText(currencyStr);

        mTenantWay.setText(mSignConFirmInfoModel.rentType);

        mSignConfirmPayDetail.setData(mSignConFirmInfoModel.firstCharge);

        mEtCustomMoney.setText(mSignConFirmInfoModel.thisPaymentAoumt);
        // The box starts with the server's suggested amount. When that amount is at or below the
        // minimum, the box and both step buttons are disabled and show their disabled icons, so
        // the amount cannot be changed here.
        if (Double.parseDouble(mSignConFirmInfoModel.thisPaymentAoumt) <= mSignConFirmInfoModel.minPaymentAoumt) {
            mIvAdd.setEnabled(false);
            mIvMinus.setEnabled(false);

            mIvAdd.setImageResource(R.mipmap.pay_icon_add_disable);
            mIvMinus.setImageResource(R.mipmap.pay_icon_less_disable);

            mEtCustomMoney.setEnabled(false);
        }

        setLiveTime();

        // The roommate row is shown only when there is at least one share person.
        if (mSignConFirmInfoModel.listSharePerson == null || mSignConFirmInfoModel.listSharePerson.isEmpty()) {
            mFlRoommate.setVisibility(View.GONE);
        } else {
            mFlRoommate.setVisibility(View.VISIBLE);
        }

        // The service-fee row appears only when totalServiceFee is non-empty, and then shows that
        // value with 元 appended.
        if (StringUtils.isEmpty(mSignConFirmInfoModel.totalServiceFee)) {
            mFlServiceTotalFee.setVisibility(View.GONE);
        } else {
            mFlServiceTotalFee.setVisibility(View.VISIBLE);
            mTvServiceTotalFee.setText(mSignConFirmInfoModel.totalServiceFee + "元");
        }
        String promptText = mSignConFirmInfoModel.promptText;
        // This code only ever makes the warning visible; when promptText is empty, the view keeps
        // whatever visibility the layout gives it.
        if (!StringUtils.isEmpty(promptText)) {
            mTv_renew_warn.setText(promptText);
            mTv_renew_warn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * signingCycle is counted in months and split into years and leftover months. For example, 14
     * gives "1年2月", 12 gives "1年", 5 gives "5月" and 0 gives "". Any nonzero signingCycleDay is
     * then appended, so 14 months and 10 days gives "1年2月10天".
     */
    private void setLiveTime() {
        int signingCycle = mSignConFirmInfoModel.signingCycle;
        String liveTime = "";
        if (signingCycle != 0) {
            int year = signingCycle / 12;
            if (year > 0) {
                liveTime = year + "年";
                int month = signingCycle % 12;
                if (month != 0) {
                    liveTime += month + "月";
                }
            } else {
                liveTime = signingCycle + "月";
            }
        }

        if (mSignConFirmInfoModel.signingCycleDay != 0) {
            liveTime += mSignConFirmInfoModel.signingCycleDay + "天";
        }
        mTvLiveTime.setText(liveTime);
    }

    /**
     * Limits typed amounts to two decimal places by looking at the text as it was before the edit.
     * For example, "12." splits to ["12"], because the empty part after the dot is dropped, so no
     * limit applies yet and "5" is accepted. From "12.5", typing "6" gives dexLength 2 and
     * diffValue 0, so "12.56" is accepted. From "12.56", typing "7" gives diffValue 1 and
     * subSequence(0, 0), so the character is rejected.
     */
    protected InputFilter inputFilter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // An empty source is a deletion, and returning null keeps the edit unchanged.
            if (TextUtils.isEmpty(source)) {
                return null;
            }

            String[] split = dest.toString().split("\\.");
            if (split.length > 1) {
                String firstStr = split[0];
                int numbers = 2;
                // When the cursor is at or before the end of the integer part, the edit is before
                // the dot and is never trimmed.
                if (firstStr.length() >= dstart) {
                    return null;
                }
                String amount = split[1];
                int dexLength = amount.length() + 1;
                int diffValue = dexLength - numbers;
                if (diffValue > 0) {
                    return source.subSequence(start, end - diffValue);
                }
            }
            return null;
        }
    };
}
