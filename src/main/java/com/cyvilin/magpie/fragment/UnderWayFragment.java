/*
 * Shows a paged list of repair orders in a SmartRefreshLayout, requesting one page per call with
 * listType 1 and the current pageNum. pageNum is the shared state: pull-to-refresh, activity
 * results and re-showing reset it to 1, and load-more increments it before the request.
 * handRepairsData reads pageNum to decide whether to replace or append rows and which finish call
 * to make. Tapping an item opens a details screen chosen by repairVersion with request code 69,
 * and a result code of 70 for that request reloads page 1. A MyRepairInfo event sets a flag that
 * triggers a reload the next time the fragment is unhidden.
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.NewMyRepairAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseFragment;
import com.cyvilin.magpie.event.EventManager;
import com.cyvilin.magpie.event.MyRepairInfo;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.module.NewRepairModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 维修进行中
 */
public class UnderWayFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    private SmartRefreshLayout mSrlRepair;
    private NewMyRepairAdapter mNewMyRepairAdapter;
    private List<NewRepairModel> mList;
    private int pageNum = 1;
    private LinearLayout mLlNoRepair;
    private boolean mIsNeedRefresh;  //维修信息是否刷新标识

    @Override
    protected void initTitleBar(View rootView) {

    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_repair;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 69, the one readyGo passes, paired with result code 70 triggers a
        // reload; every other result goes to the superclass.
        if (69 == requestCode && 70 == resultCode) {
            //维修列表刷新
            pageNum = 1;
            getRepairListData(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void initView(View view) {
        // The isRegistered check avoids a second registration of this subscriber if initView runs
        // again on the same instance.
        if (!EventManager.isRegistered(this)) {
            EventManager.register(this);
        }
        // A new list is created here and handed to the adapter, which then shares it with
        // handRepairsData.
        mList = new ArrayList<>();
        mSrlRepair = (SmartRefreshLayout) view.findViewById(R.id.srl_repair);

        RecyclerView rvRepair = (RecyclerView) view.findViewById(R.id.rv_repair_list);

        mLlNoRepair = (LinearLayout) view.findViewById(R.id.ll_no_repair);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRepair.setLayoutManager(mLayoutManager);
        mNewMyRepairAdapter = new NewMyRepairAdapter(mContext, mList, true);
        rvRepair.setAdapter(mNewMyRepairAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSrlRepair.setOnRefreshLoadMoreListener(this);

        mNewMyRepairAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<NewRepairModel>() {
            @Override
            public void onItemClick(NewRepairModel newRepairInfoModel, int position) {
                readyGo(newRepairInfoModel);
            }
        });
    }

    private void readyGo(NewRepairModel newRepairInfoModel) {
        // Versions other than V2.0 and V1.0 open nothing.
        if (StringUtils.isEquals("V2.0", newRepairInfoModel.repairVersion)) {
            UIHelper.showNewRepairsDetails(this, newRepairInfoModel.repairOrderId, 69);
        } else if (StringUtils.isEquals("V1.0", newRepairInfoModel.repairVersion)) {
            UIHelper.showRepairsDetails(this, newRepairInfoModel.repairOrderId, 69);
        }
    }

    @Override
    public void initData() {
        super.initData();
        getRepairListData(true);
    }

    /**
     * 获取维修列表数据
     *
     * @param isShowLoading 是否显示加载中
     */
    private void getRepairListData(boolean isShowLoading) {
        Map<String, String> repairListMap = HttpParams.getNoTokenParamMap();
        // Both values are sent as strings in the JSON body; for example, pageNum 3 becomes "3".
        repairListMap.put("listType", String.valueOf(1));
        repairListMap.put("pageNum", String.valueOf(pageNum));
        String paramsJson = GsonUtils.toJsonString(repairListMap);
        requestServerPostJson(isShowLoading, StringUtils.getTokenUrl(URLConstant.MY_REPAIRS), URLConstant.MY_REPAIRS_ID, paramsJson);
    }


    @Override
    protected void onSuccess(String response, int tag) {
        super.onSuccess(response, tag);
        if (tag == URLConstant.MY_REPAIRS_ID) {
            handRepairsData(response);
        }
    }

    /**
     * 处理维修列表数据
     */
    private void handRepairsData(String response) {
        Type type = new TypeToken<List<NewRepairModel>>() {
        }.getType();
        List<NewRepairModel> newRepairInfoList = GsonUtils.toList(response, type);
        if (newRepairInfoList != null && !newRepairInfoList.isEmpty()) {
            mSrlRepair.setVisibility(View.VISIBLE);
            mLlNoRepair.setVisibility(View.GONE);
            // Example: a refresh with pageNum 1 that returns 5 rows clears the old rows and shows
            // those 5, while a load-more with pageNum 2 appends its rows after them.
            if (pageNum == 1) {
                mSrlRepair.finishRefresh();
                if (!mList.isEmpty()) {
                    mList.clear();
                }
            } else {
                mSrlRepair.finishLoadMore();
            }
            mList.addAll(newRepairInfoList);
            mNewMyRepairAdapter.notifyDataSetChanged();
        } else {
            // An empty page after the first ends load-more in the no-more-data state and keeps the
            // rows already shown; an empty first page shows the no-repair layout instead.
            if (pageNum > 1) {
                mSrlRepair.finishLoadMoreWithNoMoreData();
            } else {
                mSrlRepair.finishRefresh();
                mSrlRepair.setVisibility(View.GONE);
                mLlNoRepair.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFailure(String msg, String error, int tag) {
        super.onFailure(msg, error, tag);
        // Any failed list request, on page 1 or later, stops the refresh or load-more indicator
        // and replaces the whole list with the no-repair layout.
        if (tag == URLConstant.MY_REPAIRS_ID) {
            if (pageNum == 1) {
                mSrlRepair.finishRefresh();
            } else {
                mSrlRepair.finishLoadMore();
            }
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onFailure(Exception e, int tag) {
        super.onFailure(e, tag);
        if (tag == URLConstant.MY_REPAIRS_ID) {
            if (pageNum == 1) {
                mSrlRepair.finishRefresh();
            } else {
                mSrlRepair.finishLoadMore();
            }
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyRepairInfo event) {
        // Only flags the list; the reload waits for onHiddenChanged, so no request is made while
        // the fragment is hidden.
        mIsNeedRefresh = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageNum is incremented before the request so that handRepairsData sees the page it asked
        // for; the layout shows its own indicator, so no loading dialog is requested.
        pageNum = pageNum + 1;
        getRepairListData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // pageNum 1 makes handRepairsData clear the list before adding rows, so the refreshed page
        // replaces the old ones.
        pageNum = 1;
        getRepairListData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //显示
            if (mIsNeedRefresh) {
                // The flag is cleared before the request, so each event causes at most one reload.
                mIsNeedRefresh = false;
                pageNum = 1;
                getRepairListData(true);
            }
        }
    }
}
