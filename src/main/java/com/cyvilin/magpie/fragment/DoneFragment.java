/*
 * Loads the repair history list from the server and shows it in a pull-to-refresh list, with an
 * empty panel when there is nothing to show. initData fetches with a loading dialog, and
 * pull-to-refresh fetches without one. Both use request code 0X98, which onSuccess and both
 * onFailure overrides check before touching the views. Tapping a row opens the new or old detail
 * screen according to repairVersion, using request code 69. When that screen returns result 70,
 * the list is fetched again.
 */
package com.cyvilin.magpie.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.NewMyRepairAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.module.NewRepairModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * >>>报修历史记录
 */
public class DoneFragment extends BaseFragment implements OnRefreshListener {

    private SmartRefreshLayout mSrlRepair;
    private LinearLayout mLlNoRepair;

    private List<NewRepairModel> mList;
    private NewMyRepairAdapter mNewMyRepairAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 69 is the request code readyGo passes to both detail screens. Only that code paired with
        // result 70 triggers a reload with the dialog; every other result goes to the superclass.
        if (69 == requestCode && 70 == resultCode) {
            getRepairListData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initView(View rootView) {

        mList = new ArrayList<>();

        mSrlRepair = rootView.findViewById(R.id.srl_repair);
        // The request sends no paging parameter and always fetches the whole list, so only refresh
        // is enabled.
        mSrlRepair.setEnableLoadMore(false);

        RecyclerView rvRepairList = rootView.findViewById(R.id.rv_repair_list);

        mLlNoRepair = rootView.findViewById(R.id.ll_no_repair);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRepairList.setLayoutManager(layoutManager);
        // The adapter receives mList itself; handRepairsData clears and refills that list and then
        // notifies the adapter.
        mNewMyRepairAdapter = new NewMyRepairAdapter(mContext, mList, false);
        rvRepairList.setAdapter(mNewMyRepairAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSrlRepair.setOnRefreshListener(this);
        mNewMyRepairAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<NewRepairModel>() {
            @Override
            public void onItemClick(NewRepairModel item, int position) {
                readyGo(item);
            }
        });
    }

    /**
     * 点击item进入详情
     */
    private void readyGo(NewRepairModel newRepairModel) {
        // A repairVersion matching neither V2.0 nor V1.0 opens no screen when tapped.
        if (StringUtils.isEquals("V2.0", newRepairModel.repairVersion)) {//新版维修单
            UIHelper.showNewRepairsDetails(this, newRepairModel.repairOrderId, 69);
        } else if (StringUtils.isEquals("V1.0", newRepairModel.repairVersion)) {//旧版维修单
            UIHelper.showRepairsDetails(this, newRepairModel.repairOrderId, 69);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The first load shows a dialog; onRefresh passes false, where the pull gesture is the
        // visible trigger.
        getRepairListData(true);
    }

    /**
     * 维修列表数据接口
     */
    private void getRepairListData(boolean isShowDialog) {
        Map<String, String> paramMap = HttpParams.getNoTokenParamMap();
        paramMap.put("listType", "2");
        String jsonParams = GsonUtils.toJsonString(paramMap);
        // 0X98 tags this request so the success and failure callbacks handle only this response.
        requestServerPostJson(isShowDialog, StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/loadedMaintainOrdersList"), 0X98, jsonParams);
    }

    @Override
    protected void onSuccess(String successMsg, int requestCode) {
        super.onSuccess(successMsg, requestCode);
        if (requestCode == 0X98) {//维修列表数据接口
            handRepairsData(successMsg);
        }
    }

    /**
     * 解析数据并展示
     */
    private void handRepairsData(String successMsg) {
        // The response body is parsed as a JSON array of repair orders; a null result and an empty
        // result both lead to the empty panel.
        List<NewRepairModel> newRepairModels = GsonUtils.toList(successMsg, new TypeToken<List<NewRepairModel>>() {
        }.getType());

        if (newRepairModels != null && !newRepairModels.isEmpty()) {//需要展示数据
            mSrlRepair.setVisibility(View.VISIBLE);
            mLlNoRepair.setVisibility(View.GONE);
            // finishRefresh is called on every success and failure path of this request, so a
            // pull-to-refresh never stays stuck in its refreshing state.
            mSrlRepair.finishRefresh();
            if (!mList.isEmpty()) {
                mList.clear();
            }
            // The new rows fully replace the old ones, so repeated refreshes do not duplicate
            // entries.
            mList.addAll(newRepairModels);
            mNewMyRepairAdapter.notifyDataSetChanged();
        } else {//不需要展示数据
            mSrlRepair.finishRefresh();
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFailure(String failMsg, String error, int requestCode) {
        super.onFailure(failMsg, error, requestCode);
        // Only failures of this request hide the list; other request codes are left to the base
        // class alone.
        if (requestCode == 0X98) {//维修列表数据接口
            mSrlRepair.finishRefresh();
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        if (requestCode == 0X98) {//维修列表数据接口
            mSrlRepair.finishRefresh();
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refreshing re-sends the same request without a loading dialog; the result arrives
        // through onSuccess or onFailure like the first load.
        getRepairListData(false);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_repair;
    }

    @Override
    protected void initTitleBar(View rootView) {
    }
}
