/*
 * Shows the unpaid bills of one contract and lets the user pick some of them and pay. loadData
 * posts the contract code to the bill endpoint. onSuccess routes the reply by request id to
 * setBillInfo, which rebuilds the list, clears any earlier selection and total, and keeps the type
 * and contract id of the first bill. The adapter's choice callback keeps the selected bills and
 * their sum in step. The pay button then either opens the cancellation payment screen or posts a
 * pay-info check; when that check succeeds, the confirm-pay screen opens with request code 38.
 */
package com.cyvilin.magpie.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.UnpaidBillAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLazyLoadFragment;
import com.cyvilin.magpie.event.ERefreshBill;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.model.ResponseBillModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待缴
 */

public class UnpaidBillFragment extends BaseLazyLoadFragment {

    /**
     * Read from the "contractCode" argument in initView and sent with every bill-list request.
     */
    private String mContractCode;
    private RecyclerView mRvBillList;
    private TextView mTvPayRent;
    private Button mBtPay;
    private View mLlBottom;
    private View mTvBillEmpty;
    /**
     * Bills the user has ticked, as handed over by the adapter callback. It is null until the
     * first tick and is set back to null on each successful reload, so the pay button tests for
     * both null and empty.
     */
    private ArrayList<BillModel> mChoiceBillModels;
    /**
     * Sum of payAmount over the ticked bills. For example, ticking bills of 1200.0 and 300.5 gives
     * 1500.5, which is shown formatted in mTvPayRent and sent with the pay-info check.
     */
    private double mPayAmount;
    /**
     * Both this field and mCfContractId come only from the first bill of the latest list, and
     * together they pick the pay route for the whole selection.
     */
    private String mSkType;
    private String mCfContractId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 39 coming back from the confirm-pay screen, which onSuccess opens with
        // request code 38, reloads the list and tells ERefreshBill subscribers to refresh. Every
        // other pair is left to the base class.
        if (39 == resultCode && 38 == requestCode) {
            loadData();
            EventManager.post(new ERefreshBill());

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initTitleBar(View titleBarView) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bill;
    }

    @Override
    public void initView(View view) {
        // Needs the fragment to be created with an arguments bundle, because getArguments() is
        // dereferenced directly.
        mContractCode = getArguments().getString("contractCode");
        mRvBillList = (RecyclerView) view.findViewById(R.id.rv_bill_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvBillList.setLayoutManager(layoutManager);
        mTvPayRent = (TextView) view.findViewById(R.id.tv_pay_rent);
        mBtPay = (Button) view.findViewById(R.id.bt_pay);
        mLlBottom = view.findViewById(R.id.ll_bottom);
        mTvBillEmpty = view.findViewById(R.id.tv_bill_empty);
        // The pay bar stays hidden until a loaded list reports that paying is available.
        mLlBottom.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mBtPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the pay flow before any request when nothing is ticked, and shows a toast
                // asking the user to pick a bill.
                if (mChoiceBillModels == null || mChoiceBillModels.isEmpty()) {
                    ToastUtil.showToast(mContext, "请选择待支付账单");
                    return;
                }
                // For this one skType value the user goes to the cancellation payment screen with
                // the first bill's contract id, and no pay-info check is made.
                if (!StringUtils.isEmpty(mSkType) && StringUtils.isEquals(mSkType, "1000200339999")) {
                    UIHelper.showCancellationPay(mContext, mCfContractId);
                } else {
                    checkPayInfo();
                }
            }
        });
    }

    private void checkPayInfo() {
        // The check carries the current total and the ticked bills, and the request is tagged
        // CHECK_PAY_INFO_ID so onSuccess can tell its reply apart.
        String checkPayInfoParam = HttpParams.getCheckPayInfoParam(mPayAmount, mChoiceBillModels);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.CHECK_PAY_INFO), URLConstant.CHECK_PAY_INFO_ID, checkPayInfoParam);
    }

    @Override
    protected void loadData() {
        // The request is tagged GET_BILL_ID, which both onSuccess and the two onFailure overloads
        // match on.
        String jsonString = GsonUtils.toJsonString(HttpParams.getContractBillParam(mContractCode, "1"));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_BILL), URLConstant.GET_BILL_ID, jsonString);
    }

    @Override
    protected void onSuccess(String data, int type) {
        super.onSuccess(data, type);
        switch (type) {
            case URLConstant.GET_BILL_ID:
                setBillInfo(data);
                break;
            case URLConstant.CHECK_PAY_INFO_ID:
                // The same selection that was checked is passed on, and request code 38 ties the
                // result back to onActivityResult.
                UIHelper.showConfirmPay(this, mChoiceBillModels, 38);
                break;
        }
    }

    private void setBillInfo(String data) {
        ResponseBillModel result = GsonUtils.toObject(data, ResponseBillModel.class);
        List<BillModel> skPlanList = result.skPlanList;
        // A null or empty skPlanList shows the empty view and hides both the list and the pay bar.
        if (skPlanList == null || skPlanList.isEmpty()) {
            mRvBillList.setVisibility(View.GONE);
            mTvBillEmpty.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
            return;
        }

        // A new adapter is built below, so the earlier ticks and total are cleared to match it,
        // and the shown amount is reset to the formatted 0.
        mChoiceBillModels = null;
        mPayAmount = 0;
        mTvPayRent.setText(StringUtils.getCurrencyStr(mPayAmount));
        // Only index 0 is read; the list is known to be non-empty at this point.
        BillModel billModel = skPlanList.get(0);
        mSkType = billModel.skType;
        mCfContractId = billModel.cfContractId;

        UnpaidBillAdapter unpaidBillAdapter = new UnpaidBillAdapter(skPlanList);
        mRvBillList.setAdapter(unpaidBillAdapter);
        unpaidBillAdapter.setBillChoiceListener(new UnpaidBillAdapter.BillChoiceListener() {
            @Override
            public void onChoiceBill(ArrayList<BillModel> billModels) {
                mChoiceBillModels = billModels;
                // The total is rebuilt from zero on each callback rather than adjusted, so it
                // always equals the sum of the list the adapter last passed in.
                mPayAmount = 0;
                for (BillModel billModel : mChoiceBillModels) {
                    mPayAmount += billModel.payAmount;
                }
                mTvPayRent.setText(StringUtils.getCurrencyStr(mPayAmount));
            }
        });
        // The server flag alone decides whether the pay bar is shown; the list itself is shown
        // either way.
        if (!result.isAvailablePay) {
            mLlBottom.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
        }

        mRvBillList.setVisibility(View.VISIBLE);
        mTvBillEmpty.setVisibility(View.GONE);
    }

    @Override
    protected void onFailure(String code, String message, int type) {
        super.onFailure(code, message, type);
        // Only a failed list load switches to the empty view. A failed pay-info check leaves the
        // screen as it is.
        if (URLConstant.GET_BILL_ID == type) {
            mRvBillList.setVisibility(View.GONE);
            mTvBillEmpty.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFailure(Exception e, int type) {
        super.onFailure(e, type);
        // Matches the code/message overload above, so a request that ends in an exception looks
        // the same to the user.
        if (URLConstant.GET_BILL_ID == type) {
            mRvBillList.setVisibility(View.GONE);
            mTvBillEmpty.setVisibility(View.VISIBLE);
            mLlBottom.setVisibility(View.GONE);
        }
    }
}
