/*
 * Lets a tenant pick a repair category and routes to the matching repair-input screen. initData
 * requests the category list (request 151) into the adapter; a failure that isErrorRepair
 * recognises shows the empty view. Picking an item stores it. When CommonUtils.isBeijing() is
 * true, the tenant's repair contracts are then requested (request 253). One contract address must
 * then be chosen, by dialog when there are several, before the input screen opens with that
 * contract. Otherwise the screen is chosen from the item name alone.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SelectAddressAdapter;
import com.cyvilin.magpie.adapter.SelectRepairsAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.OnItemClickListener;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairContractListModel;
import com.cyvilin.magpie.model.SelectRepairModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ErrorCodeConstants;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.RoundDialog;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SelectRepairsActivity extends BaseActivity {

    /**
     * Addresses from the last 253 response, in the order of that response's list, so a dialog
     * position maps straight back to a contract.
     */
    private List<String> mAddressList = new ArrayList<>();
    /**
     * Contract chosen for the repair; reset to null each time the dialog opens, so an earlier
     * choice is not reused.
     */
    private RepairContractListModel.ContractInfoListBean mContractInfoListBean;
    private SelectRepairsAdapter mSelectRepairsAdapter;
    /**
     * Set on each item click and read when the 253 response or the dialog confirm opens the input
     * screen.
     */
    private SelectRepairModel mSelectRepairModel;
    private View mLlRepairGoodsEmpty;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SelectRepairsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.tb_top);
        titleBar.setTitle(R.string.select_repairs);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        mLlRepairGoodsEmpty = findViewById(R.id.ll_repair_goods_empty);
        RecyclerView rvRepairs = findViewById(R.id.rv_repairs);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRepairs.setLayoutManager(manager);
        mSelectRepairsAdapter = new SelectRepairsAdapter(mContext);
        rvRepairs.setAdapter(mSelectRepairsAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        getSelectRepairs();
    }


    /**
     * 获取报修合同地址列表
     */
    private void getSelectAddress() {
        // Posts the shared no-token parameters to the token URL; the reply is handled under
        // request 253.
        String data = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        String getSelectRepairApi = "/mobileAPI/v4_0/tenantRepairAction/loadTenantRepairContract";
        requestServerPostJson(true, StringUtils.getTokenUrl(getSelectRepairApi), 253, data);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSelectRepairsAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SelectRepairModel>() {
            @Override
            public void onItemClick(SelectRepairModel item, int position) {
                // Stored before any request, so the later response still knows which item was
                // picked.
                mSelectRepairModel = item;
                inputRepairsInfo(item);
            }
        });
    }

    private void inputRepairsInfo(SelectRepairModel item) {
        if (CommonUtils.isBeijing()) {
            getSelectAddress();
        } else {
            // An item whose name contains "其他" goes to the other-repairs screen, all others to the
            // standard input screen; no contract is requested on this path.
            if (item.linkPerformanceName.contains("其他")) {
                UIHelper.showInputOtherRepairs(mContext, item.linkPerformanceId, item.dataTypeCode);
            } else {
                UIHelper.showOldInputRepairInfo(mContext, item.linkPerformanceId, item.dataTypeCode);
            }
        }
    }

    private void showAddressDialog(List<RepairContractListModel.ContractInfoListBean> contractInfoList) {
        mContractInfoListBean = null;
        View inflate = View.inflate(mContext, R.layout.dialog_select_address, null);
        RecyclerView rvAddressList = inflate.findViewById(R.id.rv_address_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddressList.setLayoutManager(manager);
        SelectAddressAdapter selectAddressAdapter = new SelectAddressAdapter(mContext, mAddressList);
        rvAddressList.setAdapter(selectAddressAdapter);
        selectAddressAdapter.setOnItemClickListener(new OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String item) {
                // Selecting a row only records the contract; the dialog stays open until confirm.
                mContractInfoListBean = contractInfoList.get(position);
            }
        });

        TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
        RoundDialog dialog = new RoundDialog(mContext, 280, 180, inflate, R.style.dialogTheme);
        // Made non-cancelable so the choice is completed through confirm.
        dialog.setCancelable(false);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing until an address has been picked.
                if (mContractInfoListBean == null) {
                    return;
                }
                dialog.dismiss();
                UIHelper.showInputRepairInfo(mContext, mSelectRepairModel.linkPerformanceId, mSelectRepairModel.dataTypeCode, mContractInfoListBean);
            }
        });
        dialog.show();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_select_repairs;
    }

    /**
     * Sent once from initData; the 151 response fills the adapter through setData.
     */
    private void getSelectRepairs() {
        String data = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        String getSelectRepairApi = "/mobileAPI/v4_0/tenantRepairAction/itemList";
        requestServerPostJson(true, StringUtils.getTokenUrl(getSelectRepairApi), 151, data);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        if (requestCode == 151) {
            LogUtil.e("cq", response);
            List<SelectRepairModel> list = GsonUtils.toList(response, new TypeToken<List<SelectRepairModel>>() {
            }.getType());
            mSelectRepairsAdapter.setData(list);
        } else if (requestCode == 253) {
            // Cleared before refilling, so addresses from an earlier request do not remain.
            mAddressList.clear();
            RepairContractListModel selectAddressModel = GsonUtils.toObject(response, RepairContractListModel.class);
            List<RepairContractListModel.ContractInfoListBean> contractInfoList = selectAddressModel.contractInfoList;
            for (RepairContractListModel.ContractInfoListBean bean : contractInfoList) {
                mAddressList.add(bean.adminAddress);
            }
            // Example: two contracts open the dialog; exactly one goes straight to the input
            // screen with that contract; none does nothing.
            if (mAddressList.size() > 1) {
                showAddressDialog(contractInfoList);
            } else if (!contractInfoList.isEmpty()) {
                mContractInfoListBean = contractInfoList.get(0);
                UIHelper.showInputRepairInfo(mContext, mSelectRepairModel.linkPerformanceId, mSelectRepairModel.dataTypeCode, mContractInfoListBean);
            }
        }
    }

    @Override
    protected void onFailure(String response, String errorName, String errorMsg, int requestCode) {
        super.onFailure(response, errorName, errorMsg, requestCode);
        if (requestCode == 151) {
            // Only category-list failures that isErrorRepair recognises reveal the empty view;
            // every failure is first passed to the base class.
            if (ErrorCodeConstants.isErrorRepair(response)) {
                mLlRepairGoodsEmpty.setVisibility(View.VISIBLE);
            }
        }
    }
}
