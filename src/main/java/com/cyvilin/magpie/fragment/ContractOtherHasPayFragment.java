/*
 * Shows a contract's payment order entries as a vertical list through the shared receipt/pay
 * adapter, here with its flag set to false. An empty-state panel appears when a request fails or
 * no list is delivered. initView must run before setData or either failure callback, because it
 * assigns mNoData and the adapter that those methods use. setData refills the same list object
 * that was handed to the adapter, then notifies the adapter.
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
 * 描述：其他合同-合同状态-已支付的Fragment
 */
public class ContractOtherHasPayFragment extends BaseContractAssetFragment {

    private ContractOtherHasReceiptPayAdapter mHasReceiptPayAdapter;
    private List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> mData = new ArrayList<>();
    /**
     * Passed as the adapter's third argument; false here, while the receipt fragment passes true,
     * so both screens use one adapter class.
     */
    private boolean isPayment = false;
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
        // The empty panel is looked up before the list so that mNoData is set for showEmpty, which
        // later callbacks rely on.
        initEmptyView(rootView);
        RecyclerView rv_contract_status = rootView.findViewById(R.id.rv_contract_status);
        rv_contract_status.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is given mData itself; setData changes this list's contents in place rather
        // than replacing the field.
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
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // Either kind of request failure reveals the empty panel after the base class has handled
        // the error.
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

    @Override
    protected void setData(String title, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> data) {
        // Only a non-empty title is forwarded to the host listener; a null or empty title leaves
        // the current one unchanged.
        if (!TextUtils.isEmpty(title)) {
            mFragmentListener.setTitle(title);
        }
        // A non-null list, even an empty one, replaces the rows; only a null list shows the empty
        // panel.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            mHasReceiptPayAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }
}
