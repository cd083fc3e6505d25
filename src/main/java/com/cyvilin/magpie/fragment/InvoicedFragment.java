/*
 * Lists invoices already issued. On lazy load it posts a list request filtered by the
 * "invoice_code" argument. onSuccess replaces the RecyclerView rows with the parsed InvoicedModel
 * list, or hides the list and shows an empty-state text when the result is null or empty. Both
 * failure callbacks show the same empty state. The fragment registers on the EventBus in initView
 * and unregisters in onDestroy; an ERefreshInvoice event only resets a base-class load flag.
 */
package com.cyvilin.magpie.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.InvoicedAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseLazyLoadFragment;
import com.cyvilin.magpie.event.ERefreshInvoice;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.InvoicedModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已开发票
 */

public class InvoicedFragment extends BaseLazyLoadFragment {
    private RecyclerView mRvInvoicedList;
    /**
     * Passed to InvoicedAdapter in initView and refilled in place on each successful response
     * rather than replaced.
     */
    private List<InvoicedModel> mList = new ArrayList<>();
    private InvoicedAdapter mInvoicedAdapter;
    private TextView mTvEmptyInvoice;
    private String mInvoiceType;

    @Override
    protected int getContentView() {
        return R.layout.fragment_invoiced;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        EventManager.register(this);
        // getArguments() must be set with an "invoice_code" entry before the view is built;
        // loadData sends this value as the list filter.
        mInvoiceType = getArguments().getString("invoice_code");
        mRvInvoicedList = view.findViewById(R.id.rv_invoiced_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvInvoicedList.setLayoutManager(linearLayoutManager);
        mInvoicedAdapter = new InvoicedAdapter(mContext, mList);
        mRvInvoicedList.setAdapter(mInvoicedAdapter);
        mInvoicedAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<InvoicedModel>() {
            @Override
            public void onItemClick(InvoicedModel data, int position) {
                // Only rows whose isFromApp equals "1" open the detail page by invoiceId; any
                // other value gets a toast saying offline-issued invoices have no details.
                if (StringUtils.isEquals("1", data.isFromApp)){
                    String invoiceId = data.invoiceId;
                    UIHelper.showInvoiceDetails(mContext, invoiceId);
                } else {
                    ToastUtil.showToast(mContext, "线下开具发票无法查看详情");
                }

            }
        });
        mTvEmptyInvoice = (TextView) view.findViewById(R.id.tv_empty_invoice);
    }

    @Override
    protected void initTitleBar(View view) {

    }

    @Override
    protected void loadData() {
        // The response comes back in onSuccess under INVOICED_LIST_ID, which is the only request
        // id this fragment handles.
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.INVOICED_LIST), URLConstant.INVOICED_LIST_ID, HttpParams.getInvoiceListParam(mInvoiceType));
    }

    @Override
    protected void onSuccess(String resultMsg, int resultCode) {
        super.onSuccess(resultMsg, resultCode);
        if (resultCode == URLConstant.INVOICED_LIST_ID){
            // Clearing before parsing means an empty response leaves no stale rows behind the
            // empty-state text.
            mList.clear();
            handUnInvoicedData(resultMsg);
        }
    }

    private void handUnInvoicedData(String resultMsg) {
        List<InvoicedModel> invoicedModels = GsonUtils.toList(resultMsg, new TypeToken<List<InvoicedModel>>() {
        }.getType());
        // A null or empty result both switch to the empty state; only a non-empty list is appended
        // and announced to the adapter.
        if (invoicedModels != null && !invoicedModels.isEmpty()) {
            mRvInvoicedList.setVisibility(View.VISIBLE);
            mTvEmptyInvoice.setVisibility(View.GONE);
            mList.addAll(invoicedModels);
            mInvoicedAdapter.notifyDataSetChanged();
        } else {
            mRvInvoicedList.setVisibility(View.GONE);
            mTvEmptyInvoice.setVisibility(View.VISIBLE);
            mTvEmptyInvoice.setText("您暂时没有已开发票~");
        }
    }

    @Override
    protected void onFailure(String errorNo, String strMsg, int resultCode) {
        super.onFailure(errorNo, strMsg, resultCode);
        // Failures leave mList untouched and only hide the list and show the empty text, so the
        // last loaded rows stay in the adapter.
        mRvInvoicedList.setVisibility(View.GONE);
        mTvEmptyInvoice.setVisibility(View.VISIBLE);
        mTvEmptyInvoice.setText("您暂时没有已开发票~");
    }

    @Override
    protected void onFailure(Exception e, int resultCode) {
        super.onFailure(e, resultCode);
        mRvInvoicedList.setVisibility(View.GONE);
        mTvEmptyInvoice.setVisibility(View.VISIBLE);
        mTvEmptyInvoice.setText("您暂时没有已开发票~");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ERefreshInvoice refreshInvoice) {
        // Only resets mIsFirstLoad, a BaseLazyLoadFragment flag; no request is made here.
        mIsFirstLoad = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
