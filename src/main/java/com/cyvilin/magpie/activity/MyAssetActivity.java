/*
 * Fetches the owner's asset list once in initData. On success it fills the page from the first
 * house and gives the whole list to the banner, which calls onPageSelected as the user swipes.
 * Each selection rewrites the two totals and both lists from that house, hiding a section whose
 * list is empty. An empty list, a null model or either failure callback shows the no-entrust block
 * with its online-entrust link.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HistoryEntrustAdapter;
import com.cyvilin.magpie.adapter.OwnerCurrentTenantAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.model.AssetModel;
import com.cyvilin.magpie.model.MyAssetListModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.HouseBanner;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的资产: one banner page per entrusted house (request 175). The selected house shows its total
 * and expected assets, its current tenants while rented, and its entrust history.
 */
public class MyAssetActivity extends BaseActivity implements HouseBanner.HouseSelectListener {
    private HouseBanner<AssetModel> mHbAsset;
    private TextView mTvTotalAssets;
    private TextView mTvPredictAssets;
    private LinearLayout mLlCurrentContent;
    private LinearLayout mLlHistoryContent;
    private LinearLayout mLlNoEntrust;
    private TextView mTvOnlineEntrust;
    private OwnerCurrentTenantAdapter mCurrentTenantAdapter;
    private HistoryEntrustAdapter mHistoryEntrustAdapter;
    /**
     * Set from each successful response. onPageSelected indexes into it, so it must be the same
     * list the banner was given.
     */
    private List<AssetModel> mAssetList;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MyAssetActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackground(R.mipmap.back);
        titleBar.setTitle(R.string.my_asset_title);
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
        mHbAsset = findViewById(R.id.hb_asset);
        mTvTotalAssets = findViewById(R.id.tv_total_assets);
        mTvPredictAssets = findViewById(R.id.tv_predict_assets);
        mLlCurrentContent = findViewById(R.id.ll_current_content);
        mLlHistoryContent = findViewById(R.id.ll_history_content);
        mLlNoEntrust = findViewById(R.id.ll_no_entrust);
        mTvOnlineEntrust = findViewById(R.id.tv_online_entrust);

        RecyclerView rvCurrentTenant = findViewById(R.id.rv_current_tenant_list);
        // Not focusable, so the nested list does not take focus when its rows are filled.
        rvCurrentTenant.setFocusable(false);
        rvCurrentTenant.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Created without data; setData supplies the rows of the selected house.
        mCurrentTenantAdapter = new OwnerCurrentTenantAdapter(null);
        rvCurrentTenant.setAdapter(mCurrentTenantAdapter);

        RecyclerView rvHistory = findViewById(R.id.rv_history_entrust_list);
        rvHistory.setFocusable(false);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mHistoryEntrustAdapter = new HistoryEntrustAdapter(mContext);
        rvHistory.setAdapter(mHistoryEntrustAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mTvOnlineEntrust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showOwnerWeb(mContext);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        requestServerPostJson(true, StringUtils.getTokenUrl(URLConstant.GET_ASSET_INFO),
                URLConstant.GET_ASSET_INFO_ID, HttpParams.getMyAsset());
    }

    @Override
    protected void onSuccess(String result, int requestCode) {
        super.onSuccess(result, requestCode);
        if (URLConstant.GET_ASSET_INFO_ID == requestCode) {
            MyAssetListModel model = GsonUtils.toObject(result, MyAssetListModel.class);
            // A null model and a null houseInfoViewVoList both end up as null here, which the next
            // check treats as empty.
            mAssetList = model == null ? null : model.houseInfoViewVoList;
            if (mAssetList == null || mAssetList.isEmpty()) {
                showEmpty();
            } else {
                // Fills the page for index 0 directly rather than waiting for a selection callback
                // from the banner.
                setData(mAssetList.get(0));
                mHbAsset.setVptData(mAssetList, this);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes mAssetList directly; for example, the third page shows
        // mAssetList.get(2).
        setData(mAssetList.get(position));
    }

    private void setData(AssetModel asset) {
        // The totals are shown exactly as the server's strings, with no formatting.
        mTvTotalAssets.setText(asset.totalAssets);
        mTvPredictAssets.setText(asset.predictAssets);
        // isForRent is the text "true" while the house is let.
        boolean hasTenant = StringUtils.isEquals("true", asset.isForRent)
                && asset.tenantList != null && !asset.tenantList.isEmpty();
        // A house marked as let but with a null or empty tenant list hides the current section. So
        // does any isForRent value other than the exact text true.
        mLlCurrentContent.setVisibility(hasTenant ? View.VISIBLE : View.GONE);
        // An empty list rather than null is passed when the section is hidden, so rows left from
        // the previously selected house are cleared.
        mCurrentTenantAdapter.setData(hasTenant ? asset.tenantList : new ArrayList<>());
        // History is shown whenever it has rows, whatever the rent state.
        boolean hasHistory = asset.contractHistoryList != null && !asset.contractHistoryList.isEmpty();
        mLlHistoryContent.setVisibility(hasHistory ? View.VISIBLE : View.GONE);
        mHistoryEntrustAdapter.setData(hasHistory ? asset.contractHistoryList : new ArrayList<>());
    }

    @Override
    protected void onFailure(String code, String data, String msg, int requestCode) {
        super.onFailure(code, data, msg, requestCode);
        // Any failure, whatever its request code, shows the no-entrust block.
        showEmpty();
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        showEmpty();
    }

    private void showEmpty() {
        // Only shows the block; no code in this class hides it again.
        mLlNoEntrust.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_asset;
    }
}
