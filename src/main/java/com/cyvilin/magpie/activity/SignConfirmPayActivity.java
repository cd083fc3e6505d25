/*
 * Shows the amount and bill lines of a contract's first payment, lets the user pick a payment
 * channel, and places the order through the inherited getOrder. The SignConfirmPayModel arrives as
 * the "data" extra and is read by setData during initData. When the model carries a remaining
 * time, a one-second countdown runs on the inherited mHandler and, at zero, marks the payment as
 * timed out and shows a dialog. Back press, the title-bar back button, the timeout dialog and a
 * successful payment all end in toMyContract, which opens the contract list and finishes this
 * screen.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SeePayDetailAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BasePayActivity;
import com.cyvilin.magpie.interf.CustomDialogOnClickListener;
import com.cyvilin.magpie.model.SignConfirmPayModel;
import com.cyvilin.magpie.utils.DialogHelper;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.CountDownView;
import com.cyvilin.magpie.widget.PayTypeView;
import com.cyvilin.magpie.widget.TitleBar;

public class SignConfirmPayActivity extends BasePayActivity {
    private RelativeLayout mRlLookHouseDetail;
    private Button mBtConfirmPay;
    private TextView mTvPayAmount;
    private RecyclerView mRlBillDetail;
    private ImageView mIvArrow;
    private LinearLayout mLlCountDown;
    private TextView mTvCountDownDes;
    private CountDownView mCdvTime;
    
    private SignConfirmPayModel mConfirmPayModel;
    private PayTypeView mVPayType;

    /**
     * Whole seconds left on the countdown, set once in setCountDownTime and decremented by the
     * repeating runnable, which passes it to setCountTimeToView after every tick.
     */
    private long mAllSecond;
    /**
     * Remaining time in milliseconds as text, copied from the model in setData; when it is empty
     * no countdown runs and the back actions show the plain leave dialog instead of the minutes
     * warning.
     */
    private String mRemainingTime;
    
    /**
     * Starts this screen with the contract id under "contractId" and the parcelable payment model
     * under "data", the key initBundle reads.
     */
    public static void actionStart(Activity activity, String contractId, SignConfirmPayModel model) {
        Intent intent = new Intent(activity, SignConfirmPayActivity.class);
        intent.putExtra("contractId", contractId);
        intent.putExtra("data", model);
        activity.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle mBundle) {
        mBundle.getString("contractId");
        mConfirmPayModel = mBundle.getParcelable("data");
        return true;
    }

    @Override
    protected void initTitleBar() {
        TitleBar t = (TitleBar) findViewById(R.id.title_bar);
        t.setLeftBackground(R.mipmap.back);
        t.setTitle(R.string.confirm_pay);
        t.setTitleSize(17);

        t.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showWarnDialog reads the minutes shown on the countdown view, so it is only used
                // when a remaining time exists and the countdown has been filled in.
                if (StringUtils.isEmpty(mRemainingTime)){
                    showLeaveWarnDialog();
                } else {
                    showWarnDialog();
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mTvPayAmount = findViewById(R.id.tv_pay_amount);
        mRlLookHouseDetail = findViewById(R.id.rl_look_house_detail);
        mBtConfirmPay = findViewById(R.id.bt_confirm_pay);
        mIvArrow = findViewById(R.id.iv_arrow);
        mLlCountDown = findViewById(R.id.ll_count_down);
        mTvCountDownDes = findViewById(R.id.tv_count_down_des);
        mCdvTime = findViewById(R.id.cdv_time);
        mRlBillDetail = findViewById(R.id.rl_bill_detail);
        mVPayType = findViewById(R.id.v_pay_type);
    }

    @Override
    public void initData() {
        super.initData();
        setData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRlLookHouseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBillDetail();
            }
        });

        // Each callback stores a fixed channel code in the inherited mPayType, which the confirm
        // button reads later; if registering the listener throws, mPayType is cleared so
        // confirming asks the user to choose a channel.
        try {
            mVPayType.setChoiceListener(new PayTypeView.PayType() {
                @Override
                public void choiceAlipay() {
                    mPayType = "1000200250002";
                }

                @Override
                public void choiceUnionPay() {
                    mPayType = "1000200250013";
                }

                @Override
                public void choiceCcbPay() {
                    mPayType = "1000200250014";
                }

                @Override
                public void allInPay() {
                    mPayType = "1000200250015";
                }

                @Override
                public void unionAliPay() {
                    mPayType = "1000200250016";
                }

                @Override
                public void unionWeChatPay() {
                    mPayType = "1000200250017";
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            mPayType = null;
        }


        mBtConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks return early with a toast, so no order request is sent without
                // payment data or a chosen channel.
                if (mConfirmPayModel == null) {
                    ToastUtil.showToast(mContext, R.string.error_get_pay_info);
                    return;
                }

                if (StringUtils.isEmpty(mPayType)) {
                    ToastUtil.showToast(mContext, R.string.select_pay_type);
                    return;
                }

                // The order carries the plan pay list, the total converted to text, the chosen
                // channel code and the reserve-order flag; getOrder is inherited from
                // BasePayActivity.
                String param = HttpParams.getSignPayOrderParam(mConfirmPayModel.skPlanPayList, String.valueOf(mConfirmPayModel.totalAccount), mPayType, mConfirmPayModel.isReserveOrder);
                getOrder(param);
            }
        });
    }

    /**
     * The arrow's selected state doubles as the expanded flag: an unselected arrow means the bill
     * list is hidden, so a tap shows it and selects the arrow, and the next tap reverses both.
     */
    private void showBillDetail() {
        boolean selected = mIvArrow.isSelected();
        if (!selected) {
            mRlBillDetail.setVisibility(View.VISIBLE);
        } else {
            mRlBillDetail.setVisibility(View.GONE);
        }
        mIvArrow.setSelected(!selected);
    }

    @Override
    protected void showUnionDes(String des) {
        mVPayType.setUnionDes(des);
    }

    @Override
    protected void showPayType(boolean showAlipay, boolean showUnionPay, boolean showCcbPay, boolean showAllinPay, boolean showUnionAliPay, boolean showUnionWeChatPay) {
        mVPayType.showPayType(showAlipay, showUnionPay, showCcbPay, showAllinPay, showUnionAliPay, showUnionWeChatPay);
    }

    /**
     * Shared exit for every leave path; finish removes this payment screen from the back stack
     * after the contract list opens.
     */
    private void toMyContract() {
        UIHelper.showMyContract(mContext);
        finish();
    }

    private void showPayTimeOutDialog(String hint) {
        // Both dialog buttons lead to the same place, so after a timeout the user can only leave
        // for the contract list.
        DialogHelper.showCustomHintDialog(mContext, hint,
                getString(R.string.want_to_see), getString(R.string.see_contract), false, new CustomDialogOnClickListener() {
                    @Override
                    public void leftClick() {
                        toMyContract();
                    }

                    @Override
                    public void rightClick() {
                        toMyContract();
                    }
                });
    }

    /**
     * Dereferences mConfirmPayModel without a null check, so it relies on the "data" extra being
     * present; a totalAccount of 3000 displays as "¥3000".
     */
    private void setData() {
        mTvPayAmount.setText(String.format("%s%s", "¥", mConfirmPayModel.totalAccount));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlBillDetail.setLayoutManager(linearLayoutManager);
        // The list shows skPlanList, while the order request uses skPlanPayList.
        SeePayDetailAdapter adapter = new SeePayDetailAdapter(mConfirmPayModel.skPlanList);
        mRlBillDetail.setAdapter(adapter);

        mRemainingTime = mConfirmPayModel.remainingTime;
        if (!StringUtils.isEmpty(mRemainingTime)) {
            setCountDownTime(mRemainingTime);
        }
    }

    /**
     * The argument is milliseconds; Long.valueOf throws NumberFormatException on text that is not
     * a whole number.
     */
    private void setCountDownTime(String time) {
        mLlCountDown.setVisibility(View.VISIBLE);
        long remainTime = Long.valueOf(time);
        LogUtil.e("cq", "remainTime=" + remainTime);
        
        // A negative value times out at once without showing any digits; zero shows 00:00 and
        // times out on the first tick a second later.
        if (remainTime < 0) {
            payTimeout();
            return;
        }
        // Integer division drops partial seconds: 90500 ms becomes 90 seconds, shown as 01:30.
        mAllSecond = remainTime/1000;
        setCountTimeToView(mAllSecond);
        // The runnable reposts itself every 1000 ms while time is left; at zero it stops reposting
        // and triggers the timeout.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mAllSecond > 0) {
                    mAllSecond = mAllSecond - 1;
                    LogUtil.e("cq", "mAllSecond= " + mAllSecond);
                    setCountTimeToView(mAllSecond);
                    mHandler.postDelayed(this, 1000);
                } else {
                    mHandler.removeCallbacks(this);
                    payTimeout();
                }
            }
        }, 1000);
    }
    /**
     * Minutes are not capped at 59 and there is no hour part: 3725 seconds gives 62 minutes and 5
     * seconds, shown as "62" and "05".
     */
    private void setCountTimeToView(long allSecond) {
        int minute = (int) (allSecond / 60);
        int second = (int) (allSecond % 60);
        String minuteTime = String.format("%02d", minute);
        String secondTime = String.format("%02d", second);
        mCdvTime.setMinute(minuteTime);
        mCdvTime.setSecond(secondTime);
    }

    private void payTimeout() {
        mTvCountDownDes.setText(R.string.sign_pay_time_out);
        mCdvTime.setVisibility(View.GONE);
        // The hint embeds the model's protectedTime as the number of minutes allowed for paying.
        String hint = "已超过" + mConfirmPayModel.protectedTime + "分钟未完成首期房款的支付合同已作废！";
        showPayTimeOutDialog(hint);
    }

    @Override
    public void onBackPressed() {
        if (StringUtils.isEmpty(mRemainingTime)){
            showLeaveWarnDialog();
        } else {
            showWarnDialog();
        }
    }

    private void showWarnDialog() {
        // Parses the minute text from the countdown view and adds one to count the partial minute
        // still running: "02" with seconds remaining gives 3.
        int minute = Integer.valueOf(mCdvTime.getMinute()) + 1;
        String message = "您的合同在" + minute + "分钟内未支付首期房款将自动被作废，请尽快完成支付！";
        Resources res = mContext.getResources();
        DialogHelper.showCustomWarnDialog(mContext, "确认不再支付？", message
                , res.getString(R.string.user_leave), res.getString(R.string.continue_pay), false
                , new CustomDialogOnClickListener() {
                    @Override
                    public void leftClick() {
                        toMyContract();
                    }

                    // The right button has no action, so the user stays on this screen and the
                    // countdown keeps going.
                    @Override
                    public void rightClick() {

                    }
                });
    }

    private void showLeaveWarnDialog() {
        Resources res = mContext.getResources();
        DialogHelper.showCustomWarnDialog(mContext, "确定放弃付款吗？", "放弃后，您看中的房子可能会被别人抢走哦", "暂时放弃"
                , res.getString(R.string.continue_pay), false
                , new CustomDialogOnClickListener() {
                    @Override
                    public void leftClick() {
                        toMyContract();
                    }

                    @Override
                    public void rightClick() {

                    }
                });
    }

    /**
     * Called by BasePayActivity after a successful payment; it leaves through the same path as the
     * dialogs.
     */
    @Override
    protected void paySuccess() {
        toMyContract();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_confirm_pay;
    }
}
