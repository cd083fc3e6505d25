/*
 * Shows the amount owed to end the lease for one contract and lets the user pay it. initData posts
 * the contract id to the leaseback-to-pay endpoint, and onSuccess hands the JSON to setData.
 * setData parses it into mCancellationPayModel, fills the amount label and builds a collapsible
 * bill-detail list. The pay type view's listener stores a code in mPayType. Confirm checks that
 * the model and that code are both present before passing the model's payment list to the base
 * class's getOrder. A successful payment or "pay later" both open the contract list and close this
 * screen.
 */
package com.cyvilin.magpie.activity;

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
import com.cyvilin.magpie.adapter.CancellationPayDetailAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BasePayActivity;
import com.cyvilin.magpie.model.CancellationPayModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.CountDownView;
import com.cyvilin.magpie.widget.PayTypeView;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 退租支付页面
 */
public class CancellationPaymentActivity extends BasePayActivity
{
    /**
     * Read from the "contractId" extra in initBundle and sent in the request that getHttpData
     * builds; if the extra is absent it is null.
     */
    private String mContractId;

    private TextView mTvPayAmount;
    private RelativeLayout mRlLookHouseDetail;
    private Button mBtLaterPay;
    private Button mBtConfirmPay;
    private ImageView mIvArrow;
    private LinearLayout mLlCountDown;
    private TextView mTvCountDownDes;
    private CountDownView mCdvTime;
    private RecyclerView mRlBillDetail;
    private PayTypeView mVPayType;

    /**
     * Starts as an empty list and is refilled from each parsed response.
     */
    private List<CancellationPayModel.SkPlanPayListBean> mSkPlanPayList = new ArrayList<>();

    private long mAllSecond;
    /**
     * Stays null until the first leaseback response is parsed, so goToPay can tell that the
     * payment info has not arrived yet.
     */
    private CancellationPayModel mCancellationPayModel;

    @Override
    protected int getContentView()
    {
        return R.layout.activity_cancellation_pay;
    }

    @Override
    protected boolean initBundle(Bundle bundle)
    {
        mContractId = bundle.getString("contractId");
        // Always returns true, so the base class goes on even when the extra is missing.
        return true;
    }

    @Override
    protected void initTitleBar()
    {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.confirm_pay);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CancellationPaymentActivity.this.finish();
            }
        });
    }

    @Override
    public void initView()
    {
        super.initView();
        mTvPayAmount = findViewById(R.id.tv_pay_amount);
        mRlLookHouseDetail = findViewById(R.id.rl_look_house_detail);
        mBtLaterPay = findViewById(R.id.bt_later_pay);
        mBtConfirmPay = findViewById(R.id.bt_confirm_pay);
        mIvArrow = findViewById(R.id.iv_arrow);
        mLlCountDown = findViewById(R.id.ll_count_down);
        mTvCountDownDes = findViewById(R.id.tv_count_down_des);
        mCdvTime = findViewById(R.id.cdv_time);
        mRlBillDetail = findViewById(R.id.rl_bill_detail);
        mVPayType = findViewById(R.id.v_pay_type);

    }

    @Override
    public void initData()
    {
        super.initData();
        // The payment info is fetched as soon as the screen's data stage runs, so the user sees
        // the amount without any action.
        getHttpData();

    }

    private void getHttpData()
    {
        String payParams = HttpParams.getToPay(mContractId);
        // The request id passed here is what onSuccess compares against to route this response to
        // setData.
        requestServerPostJson(true,
                StringUtils.getTokenUrl(URLConstant.LEASEBACK_TO_PAY),
                URLConstant.LEASEBACK_TO_PAY_ID, payParams);
    }

    @Override
    protected void onSuccess(String responseString, int requestCode)
    {
        super.onSuccess(responseString, requestCode);
        // Responses for other request codes get only the base class handling.
        if (requestCode == URLConstant.LEASEBACK_TO_PAY_ID)
        {
            // Clearing first means a second response replaces the rows rather than appending
            // duplicates of them.
            mSkPlanPayList.clear();
            setData(responseString);
        }
    }

    /**
     * 去支付
     */
    private void goToPay()
    {
        // Blocks paying before a response has been parsed, because the order parameters are all
        // taken from mCancellationPayModel.
        if (mSkPlanPayList == null || mCancellationPayModel == null)
        {
            ToastUtil.showToast(mContext, R.string.error_get_pay_info);
            return;
        }
        // mPayType is set only by the pay type view's callbacks, so this toast shows until the
        // user picks a method.
        if (StringUtils.isEmpty(mPayType))
        {
            ToastUtil.showToast(mContext, R.string.select_pay_type);
            return;
        }
        // The order is built from the model's payment-plan list rather than mSkPlanPayList, with
        // the total as text, the chosen pay code and the model's two order flags.
        getOrder(HttpParams.getCancellationPayOrderParam(mCancellationPayModel.skPlanPayList,
                String.valueOf(mCancellationPayModel.totalAccount), mPayType,
                mCancellationPayModel.isReserveOrder,
                mCancellationPayModel.isCFJYOrder));

    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mRlLookHouseDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                showBillDetail();
            }
        });

        // If registering the listener throws, mPayType is reset to null, so confirm keeps
        // prompting for a pay type instead of using a stale code.
        try
        {
            // Each callback overwrites mPayType with its own fixed code, so only the most recent
            // choice is sent.
            mVPayType.setChoiceListener(new PayTypeView.PayType()
            {
                @Override
                public void choiceAlipay()
                {
                    mPayType = "1000200250002";
                }

                @Override
                public void choiceUnionPay()
                {
                    mPayType = "1000200250013";
                }

                @Override
                public void choiceCcbPay()
                {
                    mPayType = "1000200250014";
                }

                @Override
                public void allInPay()
                {
                    mPayType = "1000200250015";
                }

                @Override
                public void unionAliPay()
                {
                    mPayType = "1000200250016";
                }

                @Override
                public void unionWeChatPay()
                {
                    mPayType = "1000200250017";
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            mPayType = null;
        }


        mBtConfirmPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                goToPay();
            }
        });

        mBtLaterPay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                toMyContract();
            }
        });
    }

    private void showBillDetail()
    {
        // The arrow's selected state doubles as the open/closed flag: on the first tap it is
        // unselected, so the list is shown and the arrow becomes selected; the next tap hides the
        // list again.
        boolean isSelected = mIvArrow.isSelected();
        if (!isSelected)
        {
            mRlBillDetail.setVisibility(View.VISIBLE);
        }
        else
        {
            mRlBillDetail.setVisibility(View.GONE);
        }
        mIvArrow.setSelected(!isSelected);
    }

    @Override
    protected void showUnionDes(String des)
    {
        mVPayType.setUnionDes(des);
    }

    /**
     * Both overrides only forward what the base class supplies to the pay type view, which decides
     * which methods and which description appear.
     */
    @Override
    protected void showPayType(boolean isShowAlipay, boolean isShowUnionpay,
                               boolean isShowCcbpay, boolean isShowAllPay,
                               boolean isShowUnionAli, boolean isShowUnionWeChat)
    {
        mVPayType.showPayType(isShowAlipay, isShowUnionpay, isShowCcbpay, isShowAllPay, isShowUnionAli, isShowUnionWeChat);
    }


    /**
     * 去合同列表页面
     */
    private void toMyContract()
    {
        // Shared by "pay later" and paySuccess, so both leave this screen for the contract list
        // and remove it from the back stack.
        UIHelper.showMyContract(mContext);
        finish();
    }


    private void setData(String responseString)
    {
        // The whole response body is mapped onto the model; every later step reads from this
        // object.
        mCancellationPayModel = GsonUtils.toObject(responseString, CancellationPayModel.class);

        String totalAccount = mCancellationPayModel.totalAccount;
        List<CancellationPayModel.SkPlanListBean> skPlanList = mCancellationPayModel.skPlanList;
        List<CancellationPayModel.SkPlanPayListBean> skPlanPayList = mCancellationPayModel.skPlanPayList;
        // Keeps its own copy of the payment-plan rows in the activity's list.
        mSkPlanPayList.addAll(skPlanPayList);

        // The total is shown exactly as the server sent it, with a yuan sign in front; "350.00"
        // becomes "¥350.00".
        mTvPayAmount.setText(String.format("%s%s", "¥", totalAccount));

        // A new layout manager and adapter are set on every response. The detail list shows
        // skPlanList, which is a different list from the payment-plan rows used to pay.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                RecyclerView.VERTICAL, false);
        mRlBillDetail.setLayoutManager(layoutManager);
        CancellationPayDetailAdapter payDetailAdapter = new CancellationPayDetailAdapter(skPlanList);
        mRlBillDetail.setAdapter(payDetailAdapter);
    }

    /**
     * Called by the pay base class after payment completes; it follows the same exit path as "pay
     * later".
     */
    @Override
    protected void paySuccess()
    {
        toMyContract();
    }

}
