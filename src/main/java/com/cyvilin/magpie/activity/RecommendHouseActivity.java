/*
 * Shows houses in a two-column grid with pull-to-refresh and paging. There are three static
 * starters: one with a ready list, one with a JSON string of extra query parameters plus a title,
 * and one with only a title. A ready list is shown as is, with refresh and load-more disabled.
 * Otherwise pages are fetched from HOUSE_LIST when parameters were given, or from HOT_HOUSE_LIST
 * when not, into the list the adapter shares. mPageNum holds the page last asked for: a successful
 * page 1 replaces the list, later pages append, and a failure steps the counter back.
 */
package com.cyvilin.magpie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.RecommendAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.api.URLConstant;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.model.HouseListModel;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.UIHelper;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房屋推荐
 */
public class RecommendHouseActivity extends BaseActivity implements OnRefreshLoadMoreListener {
    /**
     * These keys must match between the actionStart methods and initBundle; "recommendData" is
     * written as a literal in both places instead.
     */
    private static final String PARAMETER_DATA = "parameterData";
    private static final String TITLE = "title";
    private SmartRefreshLayout mSrlRecommendList;
    private RecommendAdapter mRecommendAdapter;
    private int mPageNum = 1;
    private List<HouseInfoModel> mRecommendData;
    private String mTitle;
    private Map<String, String> mParamMap;

    public static void actionStart(Context context, List<HouseInfoModel> recommendData, String title) {
        Intent starter = new Intent(context, RecommendHouseActivity.class);
        // The list is wrapped in an ArrayList because putParcelableArrayListExtra requires one.
        starter.putParcelableArrayListExtra("recommendData", new ArrayList<>(recommendData));
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    public static void actionStart(Context context, String parameterData, String title) {
        Intent starter = new Intent(context, RecommendHouseActivity.class);
        starter.putExtra(PARAMETER_DATA, parameterData);
        starter.putExtra(TITLE, title);
        context.startActivity(starter);
    }

    public static void actionStart(Context context, String title) {
        Intent starter = new Intent(context, RecommendHouseActivity.class);
        starter.putExtra(TITLE, title);
        context.startActivity(starter);
    }

    @Override
    protected void initTitleBar() {
        TitleBar tb = (TitleBar) findViewById(R.id.title_bar);
        tb.setLeftBackground(R.mipmap.back);
        tb.setTitle(mTitle);
        tb.setTitleSize(17);
        tb.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean initBundle(Bundle savedInstanceState) {
        // Despite its name, this bundle holds the launch extras; with none, the title and
        // parameters stay null and the list starts empty.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getString(TITLE);
            mRecommendData = savedInstanceState.getParcelableArrayList("recommendData");
            // The parameter JSON becomes a map, and getHouse uses the filtered HOUSE_LIST only
            // when that map is non-null.
            mParamMap = GsonUtils.toMaps(savedInstanceState.getString(PARAMETER_DATA),
                    new TypeToken<Map<String, String>>() {
                    }.getType());
        }
        // Guarantees a non-null list for the adapter, and an empty list makes initData take the
        // fetch path.
        if (mRecommendData == null) {
            mRecommendData = new ArrayList<>();
        }
        return super.initBundle(savedInstanceState);
    }

    @Override
    public void initView() {
        mSrlRecommendList = (SmartRefreshLayout) findViewById(R.id.srl_recommend_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_recommend_house);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The adapter holds mRecommendData itself, so the later clear and addAll calls change what
        // it shows once notifyDataSetChanged runs.
        recyclerView.setAdapter(mRecommendAdapter = new RecommendAdapter(mContext, mRecommendData));
        mSrlRecommendList.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // A list passed in by the starter is final: paging is turned off and no request is made.
        if (mRecommendData.isEmpty()) {
            getHouse(true, mPageNum);
        } else {
            mSrlRecommendList.setEnableRefresh(false);
            mSrlRecommendList.setEnableLoadMore(false);
        }
    }

    private void getHouse(boolean loading, int pageNum) {
        if (mParamMap != null) {
            Map<String, String> paramMap = HttpParams.getNoTokenParamMap();
            // putAll runs after the page is set, so a "pageNum" entry in mParamMap would replace
            // it; for example, {"pageNum":"1"} makes every request ask for page 1.
            paramMap.put("pageNum", pageNum + "");
            paramMap.putAll(mParamMap);
            requestServerPostJson(loading, URLConstant.HOUSE_LIST, URLConstant.HOUSE_LIST_ID, GsonUtils.toJsonString(paramMap));
        } else {
            Map<String, String> paramMap = HttpParams.getNoTokenParamMap();
            paramMap.put("pageNum", pageNum + "");
            requestServerPostJson(loading, URLConstant.HOT_HOUSE_LIST, URLConstant.HOT_HOUSE_LIST_ID, GsonUtils.toJsonString(paramMap));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecommendAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<HouseInfoModel>() {
            @Override
            public void onItemClick(HouseInfoModel model, int position) {
                UIHelper.showHousingDetail(mContext, model.houseId, model.roomsID, model.rentType, model.sfcontractId);
            }

        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; finishFailedPage undoes the increment if the request
        // fails.
        mPageNum += 1;
        getHouse(false, mPageNum);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to 1 makes setHouseListData clear the old items before adding the new ones.
        mPageNum = 1;
        getHouse(false, mPageNum);
    }

    @Override
    protected void onSuccess(String responseInfo, int requestCode) {
        super.onSuccess(responseInfo, requestCode);
        switch (requestCode) {
            case URLConstant.HOUSE_LIST_ID:
            case URLConstant.HOT_HOUSE_LIST_ID:
                setHouseListData(responseInfo);
                break;
            default:
                break;
        }
    }

    private void setHouseListData(String responseInfo) {
        mSrlRecommendList.finishRefresh();
        HouseListModel houseListModel = GsonUtils.toObject(responseInfo, HouseListModel.class);
        // For example, with mPageNum 3 and totalPageCount 3 the footer shows no more data; with
        // page 2 of 3 the load finishes normally and the no-more flag is cleared, so loading works
        // again after a refresh.
        if (mPageNum >= houseListModel.totalPageCount) {
            mSrlRecommendList.finishLoadMoreWithNoMoreData();
        } else {
            mSrlRecommendList.finishLoadMore();
            mSrlRecommendList.setNoMoreData(false);
        }
        // Page 1 replaces the contents and any later page appends.
        if (mPageNum <= 1) {
            mRecommendData.clear();
        }
        // Null results leave the list as it is, apart from the clear on page 1.
        if (houseListModel.results != null) {
            mRecommendData.addAll(houseListModel.results);
        }
        mRecommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onFailure(String errorCode, String errorMsg, String errorMsgEn, int requestCode) {
        super.onFailure(errorCode, errorMsg, errorMsgEn, requestCode);
        finishFailedPage();
    }

    @Override
    protected void onFailure(Exception e, int requestCode) {
        super.onFailure(e, requestCode);
        finishFailedPage();
    }

    /**
     * Both indicators are stopped so a failed request does not leave the list spinning, and a
     * failed page is asked for again next time.
     */
    private void finishFailedPage() {
        mSrlRecommendList.finishRefresh();
        mSrlRecommendList.finishLoadMore();
        // The counter never drops below 1, so a failed first-page refresh stays at page 1.
        if (mPageNum > 1) {
            mPageNum -= 1;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_recommend_house;
    }
}
