/*
 * Loads the payment details of one repair order, shows the amount due and a breakdown list that
 * can be expanded, and sends the chosen payment channel on to the payment flow in BasePayActivity.
 * The caller passes the repair order id through actionStart, and initBundle reads it back.
 * initData then requests the pay info under request code 197, and onSuccess passes the reply to
 * setMaintainCost. That method fills the amount, the breakdown list and mPayInfoDtoList. The
 * confirm button needs both that list and a payment channel (mPayType) before it calls getOrder.
 * paySuccess then returns result code 39 to the caller.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MaintainPayAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BasePayActivity;
import com.cyvilin.magpie.model.MaintainCostPayModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.widget.PayTypeView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修费确认支付页面
 */

public class MaintainCostPayActivity extends BasePayActivity {

    /**
     * Intent extra key written by actionStart and read by initBundle. Both must use the same key
     * or the order id arrives as null.
     */
    private static final String REPAIR_ORDER_ID = "repairOrderId";
    private PayTypeView mVPayType;

    private Button mBtConfirmPay;
    private String mRepairOrderId;
    private TextView mTvPayAmount;
    private RelativeLayout mRl_look_house_detail;
    private RecyclerView mRv_pay_detail;
    private MaintainPayAdapter mMaintainPayAdapter;
    /**
     * The adapter is built with this same list object, so new rows are added into it and then
     * notified rather than swapping in a new list.
     */
    private List<MaintainCostPayModel.PayInfoMapBean> mPayData;
    private ImageView mIvArrow;
    /**
     * Stays null until the pay-info request succeeds. The confirm handler therefore does nothing
     * before then, and it reads only the first entry.
     */
    private List<MaintainCostPayModel.PayInfoDtoListBean> mPayInfoDtoList;

    /**
     * Started for a result so that the caller receives result code 39 from paySuccess under its
     * own requestCode.
     */
    public static void actionStart(Activity context, String repairOrderId, int requestCode) {
        Intent intent = new Intent(context, MaintainCostPayActivity.class);
        intent.putExtra(REPAIR_ORDER_ID, repairOrderId);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.confirm_pay);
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
        super.initView();
        mPayData = new ArrayList<>();
        mTvPayAmount = findViewById(R.id.tv_pay_amount);
        mRl_look_house_detail = findViewById(R.id.rl_look_house_detail);
        mRv_pay_detail = findViewById(R.id.rv_pay_detail);
        mBtConfirmPay = findViewById(R.id.bt_confirm_pay);
        mIvArrow = findViewById(R.id.iv_arrow);
        mVPayType = findViewById(R.id.v_pay_type);

        LinearLayoutManager ms = new LinearLayoutManager(this);
        ms.setOrientation(RecyclerView.VERTICAL);
        ms.setSmoothScrollbarEnabled(true);
        ms.setAutoMeasureEnabled(true);
        mRv_pay_detail.setLayoutManager(ms);
        mRv_pay_detail.setNestedScrollingEnabled(false);
        mRv_pay_detail.setHasFixedSize(false);
        mMaintainPayAdapter = new MaintainPayAdapter(mContext, mPayData);
        mRv_pay_detail.setAdapter(mMaintainPayAdapter);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Falls back to null when the extra is missing. That null id is still sent by getPayInfo.
        mRepairOrderId = bundle.getString(REPAIR_ORDER_ID, null);

        return true;
    }

    @Override
    protected void initListener() {
        super.initListener();

        mRl_look_house_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow's selected state serves as the expanded flag. When it is unselected, a
                // click shows the list and selects the arrow. The next click hides the list and
                // clears the selection.
                if (!mIvArrow.isSelected()) {
                    mRv_pay_detail.setVisibility(View.VISIBLE);
                    mRv_pay_detail.setAdapter(mMaintainPayAdapter);
                    mIvArrow.setSelected(true);
                } else {
                    mRv_pay_detail.setVisibility(View.GONE);
                    mIvArrow.setSelected(false);
                }
            }
        });

        //设置支付方式选中
        try {
            // Each choice overwrites mPayType, a field inherited from BasePayActivity, with a
            // fixed code string. The confirm handler reads that string.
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
            // If registering the listener throws, mPayType is cleared, so confirm shows the
            // select-pay-type toast instead of paying.
            mPayType = null;
        }

        mBtConfirmPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks made before the pay info has loaded, or when the server returned
                // no pay entries.
                if (mPayInfoDtoList == null || mPayInfoDtoList.isEmpty()) {
                    return;
                }

                if (StringUtils.isEmpty(mPayType)) {
                    ToastUtil.showToast(mContext, R.string.select_pay_type);
                    return;
                }

                // Only the first pay entry's amount and tid are sent, together with the chosen
                // channel code. getOrder in BasePayActivity carries on from there.
                String param = HttpParams.getMaintainCostPay(mPayInfoDtoList.get(0).payAmount,
                        mPayInfoDtoList.get(0).tid, mPayType);
                getOrder(param);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getPayInfo();
    }

    private void getPayInfo() {
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/maitnainOrderPayInfo");
        // Request code 197 is the value onSuccess switches on to send the reply to
        // setMaintainCost. The repair order id is the only parameter.
        requestServerPostJson(true, url, 197, HttpParams.getBackMoneyParam(mRepairOrderId));
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        switch (requestCode) {
            case 197:
                setMaintainCost(response);
                break;
        }
    }

    @Override
    protected void showUnionDes(String response) {
        mVPayType.setUnionDes(response);
    }

    @Override
    protected void showPayType(boolean isPayAlipay, boolean isPayUnion, boolean isPayCcb, boolean isAllInPay,
                               boolean isUnionAlipay, boolean isUnionWeChatPay) {
        mVPayType.showPayType(isPayAlipay, isPayUnion, isPayCcb, isAllInPay, isUnionAlipay, isUnionWeChatPay);
    }

    private void setMaintainCost(String response) {
        MaintainCostPayModel model =
                GsonUtils.toObject(response, MaintainCostPayModel.class);

        // 金额
        String tenantPayMoney = model.tenantPayMoney;
        // For example, a tenantPayMoney of "120.00" is shown as "¥ 120.00".
        mTvPayAmount.setText(String.format("¥ %s", tenantPayMoney));

        List<MaintainCostPayModel.PayInfoMapBean> items = model.payInfoMap;

        // A null or empty breakdown leaves the list as it is. Otherwise the rows are appended to
        // the list the adapter holds.
        if (items != null && !items.isEmpty()) {
            mPayData.addAll(items);
            mMaintainPayAdapter.notifyDataSetChanged();
        }

        mPayInfoDtoList = model.payInfoDtoList;
    }

    @Override
    protected void paySuccess() {
        // Result code 39 with an empty Intent tells the screen that called actionStart that
        // payment completed.
        setResult(39, new Intent());
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_maintain_pay;
    }

}
