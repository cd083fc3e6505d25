/*
 * Shows the tenants of a set of houses, one house per HouseBanner page, with a current-tenant list
 * and a history list below it. initData posts one request (code 179) carrying the house id taken
 * from the start intent. On success the reply is parsed into MyTenantModel. The first house fills
 * the lists, the banner gets every house with this activity as its page listener, and, when a
 * house id was passed, the banner jumps to the house marked "Y". Each page change calls setData
 * for that house, which sets the visibility of the sections and hands both adapters their lists. A
 * failure of any request, or a reply with no houses, shows the no-entrust view with its
 * online-entrust link.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.CurrentTenantAdapter;
import com.cyvilin.magpie.adapter.HistoryTenantAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.MyTenantModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.HouseBanner;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.List;

public class MyTenantActivity extends BaseActivity implements HouseBanner.HouseSelectListener {
    private HouseBanner mMyTenant;
    private CurrentTenantAdapter mCurrentTenantAdapter;
    private HistoryTenantAdapter mHistoryTenantAdapter;
    /**
     * Kept so that onPageSelected can turn a banner position into a house. It is replaced on each
     * successful load.
     */
    private List<MyTenantModel.HouseInfoViewVoListBean> mHouseInfoViewVoList;
    /**
     * Null when the start intent had no houseId. In that case setSelectData leaves the banner on
     * its first page.
     */
    private String mHouseId;
    private TextView mTvCurrentEmpty;
    private LinearLayout mLlCurrentContent;
    private LinearLayout mLlHistoryContent;

    public static void actionStart(Context context, String houseId) {
        Intent intent = new Intent(context, MyTenantActivity.class);
        // Read back under the same key in initBundle.
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Defaults to null rather than throwing when the extra is missing.
        mHouseId = bundle.getString("houseId", null);
        return super.initBundle(bundle);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);

        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_tenant);
        titleBar.setTitleSize(17);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        // Finds mTvOnlineEntrust, which initListener uses for its click handler.
        initEmptyView();
        mMyTenant = (HouseBanner) findViewById(R.id.hb_asset);
        mTvCurrentEmpty = (TextView) findViewById(R.id.tv_current_empty);
        mLlCurrentContent = (LinearLayout) findViewById(R.id.ll_current_content);
        mLlHistoryContent = (LinearLayout) findViewById(R.id.ll_history_content);
        RecyclerView rvCurrentList = (RecyclerView) findViewById(R.id.rv_current_tenant_list);
        rvCurrentList.setFocusable(false);
        LinearLayoutManager currentLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvCurrentList.setLayoutManager(currentLayoutManager);

        RecyclerView rvHistoryList = (RecyclerView) findViewById(R.id.rv_history_tenant_list);
        rvHistoryList.setFocusable(false);
        LinearLayoutManager historyLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvHistoryList.setLayoutManager(historyLayoutManager);

        // Both adapters start without data. They are filled by setData for the house currently
        // shown.
        mCurrentTenantAdapter = new CurrentTenantAdapter(mContext);
        rvCurrentList.setAdapter(mCurrentTenantAdapter);

        mHistoryTenantAdapter = new HistoryTenantAdapter(mContext);
        rvHistoryList.setAdapter(mHistoryTenantAdapter);
    }

    /**
     * Finds the no-entrust view and its link. The two fields it sets are declared just below.
     */
    private void initEmptyView() {
        mLlNoEntrust = findViewById(R.id.ll_no_entrust);
        mTvOnlineEntrust = findViewById(R.id.tv_online_entrust);
    }

    private LinearLayout mLlNoEntrust;
    private TextView mTvOnlineEntrust;

    @Override
    protected void initListener() {
        super.initListener();

        mTvOnlineEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online-entrust link opens the owner web page.
                UIHelper.showOwnerWeb(mContext);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getTenantData();
    }

    private void getTenantData() {
        String url = StringUtils.getTokenUrl("/mobileAPI/v4_0/owner/tenants/getTenantsInfo");

        // The progress dialog is shown. Code 179 is the only one onSuccess acts on.
        requestServerPostJson(true, url, 179,
                HttpParams.getOwnerTenantParam(mHouseId));
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (requestCode == 179) {
            handleData(result);
        }
    }

    private void handleData(String result) {
        MyTenantModel myTenantModel = GsonUtils.toObject(result, MyTenantModel.class);
        // The parsed object is not null-checked here before its field is read.
        mHouseInfoViewVoList = myTenantModel.houseInfoViewVoList;
        if (mHouseInfoViewVoList == null || mHouseInfoViewVoList.isEmpty()) {
            showEmpty();
        } else {
            // The lists are filled for the first house directly, so page 0 has content without
            // waiting for a page-change event.
            setData(mHouseInfoViewVoList.get(0));
            mMyTenant.setVptData(mHouseInfoViewVoList, this);
            setSelectData(mHouseInfoViewVoList);
        }

    }

    /**
     * Picks the first house whose currentShowHouse is "Y". Example: flags N, Y, Y select index 1.
     * If no house has the flag, or no house id was passed, the banner keeps its position.
     */
    private void setSelectData(List<MyTenantModel.HouseInfoViewVoListBean> data) {
        if (!TextUtils.isEmpty(mHouseId)) {
            for (int i = 0; i < data.size(); i++) {
                if (StringUtils.isEquals("Y", data.get(i).currentShowHouse)) {
                    mMyTenant.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes the list stored by handleData, so the banner pages and
        // mHouseInfoViewVoList must stay the same length and order.
        setData(mHouseInfoViewVoList.get(position));
    }


    /**
     * A null house returns early and leaves the previous house on screen. The three visibility
     * choices are independent. Example: isForRent "N", no current tenants and two past tenants
     * gives a hidden current section (its empty text is set visible but sits inside the hidden
     * section) and a visible history section.
     */
    private void setData(MyTenantModel.HouseInfoViewVoListBean houseInfoViewVoListBean) {
        if (houseInfoViewVoListBean == null) {
            return;
        }
        if (houseInfoViewVoListBean.currentTenantList == null || houseInfoViewVoListBean.currentTenantList.isEmpty()) {
            mTvCurrentEmpty.setVisibility(View.VISIBLE);
        } else {
            mTvCurrentEmpty.setVisibility(View.GONE);
        }
        if (StringUtils.isEquals("Y", houseInfoViewVoListBean.isForRent)) {
            mLlCurrentContent.setVisibility(View.VISIBLE);
        } else {
            //房间不是已出租状态，隐藏当前租客信息项
            mLlCurrentContent.setVisibility(View.GONE);
        }
        if (houseInfoViewVoListBean.historyTenantList == null || houseInfoViewVoListBean.historyTenantList.isEmpty()) {
            mLlHistoryContent.setVisibility(View.GONE);
        } else {
            mLlHistoryContent.setVisibility(View.VISIBLE);
        }

        // The adapters are given the lists even when they are null or empty, so the previous
        // house's rows do not stay behind.
        mCurrentTenantAdapter.setData(houseInfoViewVoListBean.currentTenantList);
        mHistoryTenantAdapter.setData(houseInfoViewVoListBean.historyTenantList);
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        // Unlike the success path, this runs for every request code.
        showEmpty();
    }

    @Override
    protected void onFailure(String errorCode, String errorMsg, String errorMsgEn, int requestCode) {
        super.onFailure(errorCode, errorMsg, errorMsgEn, requestCode);
        showEmpty();
    }

    /**
     * Only makes the no-entrust view visible. The banner and both sections keep whatever
     * visibility they had.
     */
    private void showEmpty() {
        mLlNoEntrust.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_tenant;
    }
}
