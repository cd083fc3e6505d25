/*
 * Shows the repair orders returned by the server in a pull-to-refresh list, and swaps in an empty
 * view when there is nothing to show. Both the first load in initData and each pull-to-refresh go
 * through getRepairListData with request code 152. Replies come back through onSuccess or one of
 * the two onFailure overrides, which act only on that code. A local broadcast does not reload
 * straight away: LocalReceiver sets mIsRefresh, and onRestart reloads once when the user returns
 * to this screen. The add button in the title bar opens the new-repair flow only when the account
 * checks pass, and otherwise shows a toast.
 */
package com.cyvilin.magpie.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.MyRepairAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairModel;
import com.cyvilin.magpie.utils.AccountUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.ToastUtil;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * desc: 我的报修
 */
public class MyRepairActivity extends BaseActivity {
    /**
     * Hidden whenever the empty view is shown. Made visible again only by a successful non-empty
     * load.
     */
    private SmartRefreshLayout mSrlRepair;
    private LinearLayout mLlNoRepair;
    private MyRepairAdapter mMyRepairAdapter;
    /**
     * Backs the adapter. It is created once and then cleared and refilled in place, so the adapter
     * keeps seeing the same list object.
     */
    private List<RepairModel> mList;
    private LocalReceiver mLocalReceiver;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Set by LocalReceiver and consumed by onRestart. Both onRestart and onNewIntent reset it, so
     * one broadcast causes at most one reload.
     */
    private boolean mIsRefresh;

    /**
     * Starts the screen with no extras, because nothing on this screen is read from the intent.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyRepairActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before the reload so that a second restart without a new broadcast
        // does not load again. This reload shows the progress dialog.
        if (mIsRefresh) {
            mIsRefresh = false;
            getRepairListData(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A pending broadcast flag is dropped here because initData below reloads anyway.
        mIsRefresh = false;
        //防止忽略掉上下文的启动，必须初始化数据，刷新界面
        initData();
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(R.string.my_repairs);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightBackground(R.mipmap.maintain_add);
        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three outcomes. If the city is not supported, the city toast is shown. If the
                // city is supported but there is no contract, the toast shows the stored repair
                // message, or the generic text when that message is empty. Only when both checks
                // pass does the select-repairs screen open.
                if (AccountUtils.isCanRepairCity()) {
                    if (AccountUtils.isHaveCFContract()) {
                        UIHelper.showSelectRepairs(mContext);
                    } else {
                        String repairMsg = AccountUtils.getRepairMsg();
                        if (StringUtils.isEmpty(repairMsg)) {
                            ToastUtil.showToast(mContext, R.string.not_repairs);
                        } else {
                            ToastUtil.showToast(mContext, repairMsg);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, R.string.current_city_not_repairs);
                }


            }
        });
    }

    @Override
    public void initView() {
        // Must exist before the adapter is built on the next lines, because the adapter is given
        // this exact list.
        mList = new ArrayList<RepairModel>();
        mSrlRepair = findViewById(R.id.srl_repair);
        // Only pull-to-refresh is enabled. Every request replaces the whole list, so there is no
        // paging.
        mSrlRepair.setEnableLoadMore(false);
        RecyclerView rvRepairList = findViewById(R.id.rv_repair_list);
        mLlNoRepair = findViewById(R.id.ll_no_repair);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRepairList.setLayoutManager(layoutManager);
        // The city code is read once here, when the adapter is built.
        mMyRepairAdapter = new MyRepairAdapter(this, mList, getCityModel().cityCode);
        rvRepairList.setAdapter(mMyRepairAdapter);
        registerBroadcast();
    }

    /**
     * Registered from initView and unregistered in onDestroy; these two calls form a pair.
     */
    private void registerBroadcast() {
        mLocalReceiver = new LocalReceiver();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        // Only broadcasts sent with exactly this action string reach LocalReceiver.
        IntentFilter intentFilter = new IntentFilter("broadcast_myrepair_data");
        mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mMyRepairAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<RepairModel>() {
            @Override
            public void onItemClick(RepairModel obj, int position) {
                UIHelper.showRepairsDetails(mContext, obj.repairOrderId);
            }
        });

        mSrlRepair.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh loads without the dialog, so the refresh header is the only
                // progress shown.
                getRepairListData(false);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getRepairListData(true);
    }

    /**
     * The flag decides whether requestServerPostJson shows a progress dialog. The code 152 is
     * matched in onSuccess and in both onFailure overloads, so all four places must change
     * together.
     */
    private void getRepairListData(boolean isShowDialog) {
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/tenantRepairAction/myAllRepairOrders");
        requestServerPostJson(isShowDialog, url, 152, HttpParams.getNoTokenParamStr());
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == 152) {
            // Stops the refresh header on every reply, whether the load came from a pull or from
            // the first load. Otherwise the header keeps spinning.
            mSrlRepair.finishRefresh();
            handRepairsData(result);
        }
    }

    @Override
    protected void onFailure(String errorCode, String errorMsg, String errorMsgEn, int requestCode) {
        super.onFailure(errorCode, errorMsg, errorMsgEn, requestCode);
        // A failed load with nothing loaded yet swaps the list for the empty view. The next
        // successful non-empty load makes the list visible again.
        if (requestCode == 152) {
            mSrlRepair.finishRefresh();
            if (mList.isEmpty()) {
                mSrlRepair.setVisibility(View.GONE);
                mLlNoRepair.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        // Handles a thrown exception the same way the error-code overload above handles a server
        // error.
        super.onFailure(e, requestCode);
        if (requestCode == 152) {
            mSrlRepair.finishRefresh();
            if (mList.isEmpty()) {
                mSrlRepair.setVisibility(View.GONE);
                mLlNoRepair.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null or empty result only switches the views and leaves the old items in mList, hidden.
     * Example: the first load returns 3 orders, so the list is shown and mList holds 3. If a later
     * refresh then fails, mList is not empty, so the onFailure handlers leave the 3 orders
     * visible.
     */
    private void handRepairsData(String result) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build a
        // List of RepairModel rather than raw maps.
        Type type = new TypeToken<List<RepairModel>>() {
        }.getType();

        List<RepairModel> repairModels = GsonUtils.toList(result, type);
        if (repairModels == null || repairModels.isEmpty()) {
            mSrlRepair.setVisibility(View.GONE);
            mLlNoRepair.setVisibility(View.VISIBLE);
        } else {
            mSrlRepair.setVisibility(View.VISIBLE);
            mLlNoRepair.setVisibility(View.GONE);
            // Clearing before addAll replaces the old orders instead of appending the new ones
            // after them.
            if (!mList.isEmpty()) {
                mList.clear();
            }
            mList.addAll(repairModels);
            mMyRepairAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerBroadcast, so the local manager no longer holds
        // this receiver.
        mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_repair;
    }

    // Marks the list for reloading on the next restart
    class LocalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any non-null intent with the matching action sets the flag. Its extras are not read.
            if (intent != null) {
                mIsRefresh = true;
            }
        }
    }
}
