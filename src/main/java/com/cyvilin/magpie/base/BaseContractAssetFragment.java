/*
 * Supplies subclasses with the payment records of one contract. BaseFragment.onViewCreated runs
 * initView before initData, so isPrepared is already true when initData resets the loaded flag and
 * tries lazyLoad. A later setUserVisibleHint(true) covers fragments that were off-screen at that
 * point. The load reads itemType and contractId from the fragment arguments and posts them as JSON
 * with request id 178. onSuccess then parses the reply and hands the property address and payment
 * list to setData.
 */
package com.cyvilin.magpie.base;

import android.os.Bundle;
import android.view.View;

import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.interf.FragmentListener;
import com.cyvilin.magpie.model.ContractBenefitDetailsModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * Lazy-loading fragment. The contract-profit request (id 178) is sent once per initData, and only after the
 * view exists and the fragment is visible to the user.
 */
public abstract class BaseContractAssetFragment extends BaseFragment {

    private boolean isPrepared;
    private boolean mHasLoadedOnce = false;

    protected FragmentListener mFragmentListener;

    public void setFragmentListener(FragmentListener listener) {
        this.mFragmentListener = listener;
    }

    @Override
    public void initView(View layoutView) {
        isPrepared = true;
    }

    @Override
    public void initData() {
        super.initData();
        // Clearing the flag lets each initData call, including the one after a successful login,
        // fetch the data again.
        mHasLoadedOnce = false;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    protected void lazyLoad() {

        // Both initData and setUserVisibleHint(true) call here. The three checks make the request
        // fire at most once per initData call.
        if (!isPrepared || !getUserVisibleHint() || mHasLoadedOnce) {
            return;
        }
        LogUtil.e("xy", "lazyLoad");

        // Set before the request is sent, so visibility changes while it is in flight do not send
        // a second one.
        mHasLoadedOnce = true;

        initBundleData(getArguments());
    }

    protected void onInvisible() {
        //滑动到其他Fragment时调用
    }

    protected void initBundleData(Bundle bundle) {
        // Both keys are read from the fragment arguments as given and passed straight into the
        // request body.
        String itemType = bundle.getString("itemType");
        String contractId = bundle.getString("contractId");
        getHttpData(itemType, contractId);
    }

    private void getHttpData(String itemType, String contractId) {
        String ownerId = StringUtils.getTokenUrl("/mobileAPI/v4_0/owner/profit/contracts");
        String json = HttpParams.getContractBenefitDetailParam(itemType, contractId);
        requestServerPostJson(true, ownerId, 178, json);
    }

    @Override
    protected void onSuccess(String data, int id) {
        super.onSuccess(data, id);
        // Replies with other ids are ignored here; setData receives the collection's address and
        // its payment list.
        if (id == 178) {
            ContractBenefitDetailsModel contractBenefitDetailsModel = GsonUtils.toObject(data, ContractBenefitDetailsModel.class);
            ContractBenefitDetailsModel.CollectionBean collectionBean = contractBenefitDetailsModel.collection;
            setData(collectionBean.propertyAddress, collectionBean.paymentOrderVos);
        }
    }

    protected abstract void setData(String propertyAddress, List<ContractBenefitDetailsModel.CollectionBean.PaymentOrderVosBean> paymentOrderVos);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.e("xy", "onDestroyView");
        // Both flags are cleared so a rebuilt view loads again once it is visible.
        isPrepared = false;
        mHasLoadedOnce = false;
    }

}
