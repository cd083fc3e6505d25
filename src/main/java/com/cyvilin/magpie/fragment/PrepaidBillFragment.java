/*
 * Lists a contract's bill plan entries for the contract code in the arguments, loaded through the
 * lazy-load base class. loadData posts the request to a token URL under the GET_BILL_ID tag.
 * onSuccess parses skPlanList into a new ContractBillAdapter. An empty list, or either failure
 * callback, swaps the list for the empty-state view. An ERefreshBill event received on the main
 * thread only resets the inherited mIsFirstLoad flag.
 */
package com.cyvilin.magpie.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ContractBillAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLazyLoadFragment;
import com.cyvilin.magpie.event.ERefreshBill;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.model.ResponseBillModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrepaidBillFragment extends BaseLazyLoadFragment {
    private RecyclerView mRvBillList;
    private View mTvBillEmpty;
    private String mContractCode;

    @Override
    protected void initTitleBar(View rootView) {
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle arguments = getArguments();
        // The arguments bundle is read without a null check, so the fragment must be created with
        // one; a missing key leaves mContractCode null.
        mContractCode = arguments.getString("contractCode");

        mRvBillList = (RecyclerView) view.findViewById(R.id.rv_bill_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvBillList.setLayoutManager(mLayoutManager);

        // The bottom bar in the shared fragment_bill layout is hidden for this list.
        view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        mTvBillEmpty = view.findViewById(R.id.tv_bill_empty);
        // Paired with the unregister call in onDestroy, so the subscriber is released when the
        // fragment is destroyed.
        EventManager.register(this);

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_bill;
    }

    @Override
    protected void loadData() {
        String params = GsonUtils.toJsonString(HttpParams.getContractBillParam(mContractCode, "2"));
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_BILL), URLConstant.GET_BILL_ID, params);

    }

    @Override
    protected void onSuccess(String response, int tag) {
        super.onSuccess(response, tag);
        // Only responses tagged GET_BILL_ID update the list; other tags get the base handling
        // alone.
        if (tag == URLConstant.GET_BILL_ID) {
            ResponseBillModel mResponseRentBillModel = GsonUtils.toObject(response, ResponseBillModel.class);
            List<BillModel> postBillList = mResponseRentBillModel.skPlanList;
            if (postBillList != null && !postBillList.isEmpty()) {
                // A fresh adapter is built for each response instead of updating one in place, so
                // each reload replaces the previous rows.
                ContractBillAdapter mLeaseContractAdapter = new ContractBillAdapter(postBillList);
                mRvBillList.setAdapter(mLeaseContractAdapter);
                mRvBillList.setVisibility(View.VISIBLE);
                mTvBillEmpty.setVisibility(View.GONE);
            } else {
                mRvBillList.setVisibility(View.GONE);
                mTvBillEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFailure(String msg, String error, int tag) {
        super.onFailure(msg, error, tag);
        // Both failure overloads react the same way for any tag: the list is hidden and the empty
        // text shown.
        mRvBillList.setVisibility(View.GONE);
        mTvBillEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFailure(Exception e, int tag) {
        super.onFailure(e, tag);
        mRvBillList.setVisibility(View.GONE);
        mTvBillEmpty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ERefreshBill message) {
        // No request is sent here; the handler only sets the inherited mIsFirstLoad flag back to
        // true.
        mIsFirstLoad = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
