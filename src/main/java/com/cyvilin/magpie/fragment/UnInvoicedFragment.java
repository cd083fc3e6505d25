/*
 * Shows the not-yet-invoiced items for the invoice type passed as invoice_code, loaded lazily
 * through the base class. A single adapter is created in initView over the shared mList. Each
 * successful UN_INVOICED_LIST_ID response with rows replaces that list's contents and notifies the
 * adapter. Tapping an item opens the issue-invoice screen with the item's contractId and
 * serviceType. Empty results and both failure callbacks hide the list and show the empty text, and
 * an ERefreshInvoice event only resets the inherited mIsFirstLoad flag.
 */
package com.cyvilin.magpie.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.UnInvoicedAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLazyLoadFragment;
import com.cyvilin.magpie.event.ERefreshInvoice;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.model.UnInvoicedModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未开票列表
 */
public class UnInvoicedFragment extends BaseLazyLoadFragment {

    private RecyclerView mRvUnInvoicedList;
    private UnInvoicedAdapter mUnInvoicedAdapter;
    /**
     * Backing list owned by this fragment and shared with the adapter, so it is changed in place
     * and never reassigned.
     */
    private List<UnInvoicedModel> mList = new ArrayList<>();
    private TextView mTvEmptyInvoice;
    private String mInvoiceType;


    @Override
    protected void initTitleBar(View rootView) {
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_uninvoiced;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle arguments = getArguments();
        // getArguments() is used without a null check, so the fragment needs an arguments bundle;
        // a missing key leaves mInvoiceType null.
        mInvoiceType = arguments.getString("invoice_code");

        mRvUnInvoicedList = (RecyclerView) view.findViewById(R.id.rv_un_invoiced_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvUnInvoicedList.setLayoutManager(mLayoutManager);
        mUnInvoicedAdapter = new UnInvoicedAdapter(mContext, mList);
        mRvUnInvoicedList.setAdapter(mUnInvoicedAdapter);

        mTvEmptyInvoice = (TextView) view.findViewById(R.id.tv_empty_invoice);
        EventManager.register(this);
    }

    @Override
    protected void loadData() {
        String invoiceParam = HttpParams.getInvoiceListParam(mInvoiceType);
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.UN_INVOICED_LIST), URLConstant.UN_INVOICED_LIST_ID, invoiceParam);

    }

    @Override
    protected void onSuccess(String response, int tag) {
        super.onSuccess(response, tag);
        if (tag == URLConstant.UN_INVOICED_LIST_ID) {
            LogUtil.e("cq", response);
            handUnInvoicedData(response);
        }
    }

    private void handUnInvoicedData(String response) {
        // The anonymous TypeToken subclass keeps the generic List<UnInvoicedModel> type, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<List<UnInvoicedModel>>() {
        }.getType();
        List<UnInvoicedModel> unInvoicedList = GsonUtils.toList(response, type);
        // A null parse result is treated like an empty list; in that branch mList keeps its old
        // rows and is only hidden.
        if (unInvoicedList == null || unInvoicedList.isEmpty()) {
            mRvUnInvoicedList.setVisibility(View.GONE );
            mTvEmptyInvoice.setVisibility(View.VISIBLE );
        } else {
            mRvUnInvoicedList.setVisibility(View.VISIBLE );
            mTvEmptyInvoice.setVisibility(View.GONE );
            // A reload replaces the rows shown before.
            mList.clear();
            mList.addAll(unInvoicedList);
            mUnInvoicedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // mUnInvoicedAdapter is created in initView, so this needs initView to have run first.
        mUnInvoicedAdapter.setOnClickInvoicedListener(new UnInvoicedAdapter.OnClickInvoicedListener<UnInvoicedModel>() {
            @Override
            public void onClickInvoiced(UnInvoicedModel item,int position) {
                String contractId = item.contractId;
                // The item's serviceType is passed as the room type code argument of
                // showIssueAnInvoice, and the last argument is null.
                String roomTypeCode = item.serviceType;
                UIHelper.showIssueAnInvoice(mContext,contractId,roomTypeCode,null);
            }
        });
    }

    @Override
    protected void onFailure(String msg, String error, int tag) {
        super.onFailure(msg, error, tag);
        // Failures of any tag reach here, not just UN_INVOICED_LIST_ID, and each one hides the
        // list.
        mRvUnInvoicedList.setVisibility(View.GONE );
        mTvEmptyInvoice.setVisibility(View.VISIBLE );
    }

    @Override
    protected void onFailure(Exception e, int tag) {
        super.onFailure(e, tag);
        mRvUnInvoicedList.setVisibility(View.GONE );
        mTvEmptyInvoice.setVisibility(View.VISIBLE );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ERefreshInvoice message) {
        mIsFirstLoad = true;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
