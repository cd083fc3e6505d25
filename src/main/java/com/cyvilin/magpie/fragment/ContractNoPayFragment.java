/*
 * Lists payment orders in a vertical RecyclerView, using the same adapter and layout as the paid
 * list, with an empty-state view. The base class hook setData passes a non-empty title to
 * mFragmentListener. It then refills mData, the list the adapter was built on, and notifies the
 * adapter. A null list or either failure callback shows the empty state.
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
import com.cyvilin.magpie.adapter.ContractHasPayAdapter;
import com.cyvilin.magpie.base.BaseContractAssetFragment;
import com.cyvilin.magpie.model.ContractBenefitDetailsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：未付款
 */
public class ContractNoPayFragment extends BaseContractAssetFragment {

    private ContractHasPayAdapter mHasPayAdapter;
    private RelativeLayout mNoData;
    /**
     * The adapter holds this same list, so it is refilled in place and never replaced.
     */
    private List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.fragment_contract_payment;
    }

    @Override
    protected void initTitleBar(View rootView) {

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Sets up the empty-state image and text once; the layout stays hidden until showEmpty
        // runs.
        initEmptyView(rootView);


        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_contract_status);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHasPayAdapter = new ContractHasPayAdapter(mContext, mData);
        recyclerView.setAdapter(mHasPayAdapter);
    }

    private void initEmptyView(View rootView) {
        mNoData = (RelativeLayout) rootView.findViewById(R.id.rl_no_data);
        ImageView ivEmpty = (ImageView) rootView.findViewById(R.id.iv_no_data);
        ivEmpty.setImageResource(R.mipmap.emptystate_earnings);
        TextView tvEmpty = (TextView) rootView.findViewById(R.id.tv_no_data);
        tvEmpty.setText(R.string.now_contract_dateils);
    }






    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        showEmpty();
    }

    @Override
    protected void onFailure(String responseInfo, String service, int requestCode) {
        super.onFailure(responseInfo, service, requestCode);
        showEmpty();
    }

    /**
     * Only makes the layout visible; no code in this class hides it again.
     */
    private void showEmpty() {
        mNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData(String title, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> paymentOrderVos) {
        if (!TextUtils.isEmpty(title)){
            mFragmentListener.setTitle(title);
        }

        // An empty but non-null list clears the adapter without showing the empty state.
        if(paymentOrderVos != null){
            //本地刷新界面
            mData.clear();
            mData.addAll(paymentOrderVos);
            mHasPayAdapter.notifyDataSetChanged();
        }else{
            showEmpty();
        }

    }
}
