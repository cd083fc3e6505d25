/*
 * Shows a contract's received-payment entries as a vertical list through the shared receipt/pay
 * adapter, here with its flag set to true. Apart from that flag, it behaves like the paid
 * fragment. initView creates the empty panel and the adapter, and must run before setData or the
 * failure callbacks use them. setData copies the delivered items into the list the adapter was
 * built with, and it shows the empty panel when no list arrives.
 */
package com.cyvilin.magpie.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.ContractOtherHasReceiptPayAdapter;
import com.cyvilin.magpie.base.BaseContractAssetFragment;
import com.cyvilin.magpie.model.ContractBenefitDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：其他合同-合同状态-已收款的Fragment
 */
public class ContractOtherHasReceiptFragment extends BaseContractAssetFragment {

    private ContractOtherHasReceiptPayAdapter mHasReceiptPayAdapter;
    private List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> mData = new ArrayList<>();
    /**
     * True selects the receipt variant of the shared adapter; the paid fragment passes false.
     */
    private boolean isPayment = true;
    private RelativeLayout mNoData;

    @Override
    protected int getContentView() {
        return R.layout.fragment_contract_payment;
    }

    @Override
    protected void initTitleBar(View view) {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Must precede the adapter setup so that showEmpty has a non-null mNoData.
        initEmptyView(rootView);
        RecyclerView rv_contract_status = rootView.findViewById(R.id.rv_contract_status);
        rv_contract_status.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter holds mData, which setData clears and refills before calling
        // notifyDataSetChanged.
        mHasReceiptPayAdapter = new ContractOtherHasReceiptPayAdapter(mContext, mData, isPayment);
        rv_contract_status.setAdapter(mHasReceiptPayAdapter);
    }

    /**
     * 初始化没数据界面
     */
    private void initEmptyView(View rootView) {
        mNoData = rootView.findViewById(R.id.rl_no_data);
        ImageView iv_no_data = rootView.findViewById(R.id.iv_no_data);
        iv_no_data.setImageResource(R.mipmap.emptystate_earnings);
        TextView tv_no_data = rootView.findViewById(R.id.tv_no_data);
        tv_no_data.setText(R.string.now_contract_dateils);
    }

    @Override
    protected void setData(String title, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> data) {
        // A null or empty title is not sent to the listener, so the host keeps its existing title.
        if (!TextUtils.isEmpty(title)) {
            mFragmentListener.setTitle(title);
        }
        // A non-null list replaces the rows even when it is empty; only a null list shows the
        // empty panel.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            mHasReceiptPayAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // Failures of any request code show the empty panel; the base class handles the error
        // first.
        showEmpty();
    }

    @Override
    protected void onFailure(String failMsg, String error, int requestCode) {
        super.onFailure(failMsg, error, requestCode);
        showEmpty();
    }

    private void showEmpty() {
        mNoData.setVisibility(View.VISIBLE);
    }
}
