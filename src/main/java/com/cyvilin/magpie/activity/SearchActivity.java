/*
 * Takes a keyword from the keyboard, a hot-search tag or a stored history entry, and keeps recent
 * searches in the local database. It then either hands the keyword back to the caller or opens a
 * house list. History is loaded newest first in initData; hot searches are fetched on demand
 * (request 150) into a four-column grid. Typed and hot-search keywords pass through storeSearch,
 * which updates or inserts history. Every keyword ends in setSearch, which either returns result
 * code 36 or opens a listing, and then finishes.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HistorySearchAdapter;
import com.cyvilin.magpie.adapter.HotSearchAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.dao.DbUtils;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ResponseHotSearchModel;
import com.cyvilin.magpie.model.SearchHistoryModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 搜素界面
 */
public class SearchActivity extends BaseActivity {

    private LinearLayout mLlHotLocation;
    private ImageView mIvHotSearch;
    private RecyclerView mRvHotSearch;
    private RecyclerView mRvHistory;
    private TextView mTvCancel;
    private EditText mEtSearch;
    /**
     * Loaded in descending date order, so index 0 is the newest and the last index the oldest;
     * storeSearch relies on this order. Stays null if loading fails first.
     */
    private List<?> searchHistories;
    private List<ResponseHotSearchModel> mData = new ArrayList<>();
    private HotSearchAdapter mHotSearchAdapter;
    /**
     * Static, so it is shared by every instance. It is set only by the overload that takes a
     * request code and is reset to -1 in onDestroy.
     */
    private static int mRequestCode = -1;

    public static void actionStart(Activity context, int requestCode) {
        Intent intent = new Intent(context, SearchActivity.class);
        mRequestCode = requestCode;
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initTitleBar() {

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        mEtSearch = findViewById(R.id.et_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        mIvHotSearch = findViewById(R.id.iv_hot_search);
        mRvHotSearch = findViewById(R.id.rv_hot_search);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        mRvHotSearch.setLayoutManager(gridLayoutManager);
        mHotSearchAdapter = new HotSearchAdapter(mContext, mData);
        mRvHotSearch.setAdapter(mHotSearchAdapter);

        mRvHistory = findViewById(R.id.rv_history);
        mLlHotLocation = findViewById(R.id.ll_hot_location);
    }

    @Override
    public void initData() {
        super.initData();

        // The hot-location block is shown only when the current city name contains "北京".
        if (!getCityModel().cityName.contains("北京")) {
            mLlHotLocation.setVisibility(View.GONE);
        } else {
            mLlHotLocation.setVisibility(View.VISIBLE);
        }

        try {
            searchHistories = DbUtils.findAllDesc(SearchHistoryModel.class, "date");
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,
                    LinearLayoutManager.VERTICAL, false);
            mRvHistory.setLayoutManager(linearLayoutManager);
            HistorySearchAdapter historySearchAdapter = new HistorySearchAdapter(mContext, (List<SearchHistoryModel>) searchHistories);
            mRvHistory.setAdapter(historySearchAdapter);
            historySearchAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SearchHistoryModel>() {
                @Override
                public void onItemClick(SearchHistoryModel item, int position) {
                    // Picking a history entry refreshes its date so it sorts to the top next time,
                    // and goes straight to setSearch without passing through storeSearch.
                    item.date = new Date();
                    DbUtils.update(item, item.id);
                    setSearch(item.history);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getHotSearchData() {
        // The grid is emptied before the request, so afterwards it shows only the new results; a
        // null or empty response leaves it empty.
        mData.clear();
        mHotSearchAdapter.notifyDataSetChanged();
        String param = GsonUtils.toJsonString(HttpParams.getNoTokenParamMap());
        String hotSearchApi = "/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch";
        requestServerPostJson(true, hotSearchApi, 150, param);
    }

    @Override
    protected void onSuccess(String response, int requestCode) {
        super.onSuccess(response, requestCode);
        if (requestCode == 150) {
            setHotData(response);
        }
    }

    private void setHotData(String response) {
        List<ResponseHotSearchModel> list = GsonUtils.toList(response, new TypeToken<List<ResponseHotSearchModel>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
            mHotSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The analytics event is logged for any editor action, not only search.
                onEvent(mContext, "a_hp_next_search");
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(search)) {
                        storeSearch(search);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvent(mContext, "a_hp_next_searchbox_cancel");
                finish();
            }
        });

        mIvHotSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHotSearchData();
            }
        });

        mHotSearchAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<ResponseHotSearchModel>() {
            @Override
            public void onItemClick(ResponseHotSearchModel item, int position) {
                String search = item.buscirName;
                if (!TextUtils.isEmpty(search)) {
                    storeSearch(search);
                }
            }
        });

    }

    private void storeSearch(String search) {
        if (searchHistories != null) {
            // Size is taken from the in-memory list loaded in initData.
            int size = searchHistories.size();
            // With five entries the oldest (index 4) is deleted first, and only indices 0 to 3 are
            // checked for a match. Example: history holds a, b, c, d, e, newest first, and the
            // user searches e. Then e is deleted, no remaining entry matches, and e is inserted
            // again with the current date.
            if (size == 5) {
                DbUtils.delete((SearchHistoryModel) searchHistories.get(4));
            }
            //判断如果传递的值已经存在在数据库中（历史记录中），更新其时间
            boolean isContains = isContains(search, size == 5 ? 4 : size);
            //如果没有存在数据库，插入数据
            if (!isContains) {
                insertHistory(search);
            }
        } else {
            insertHistory(search);
        }

        // Runs whether the keyword was new or already stored.
        setSearch(search);
    }

    private void setSearch(String search) {
        // When launched for a result, the keyword goes back in the "search" extra. Otherwise
        // CommonUtils.isAms chooses between the two house-list screens.
        if (mRequestCode > 0) {
            Intent intent = new Intent();
            intent.putExtra("search", search);
            setResult(36, intent);
        } else {
            if (CommonUtils.isAms()) {
                UIHelper.showHouseList(mContext, search, false);
            } else {
                UIHelper.showOtherCityHouseList(mContext, search);
            }
        }
        finish();
    }

    private void insertHistory(String search) {
        SearchHistoryModel model = new SearchHistoryModel();
        model.history = search;
        model.date = new Date();

        LogUtil.d(null, "插数据SearchHistory=" + model.history + "------" + model.date);
        DbUtils.save(model);
    }

    private boolean isContains(String search, int size) {
        boolean isContains = false;
        // Scans indices 0 to size-1 and refreshes the date of every matching entry, not just the
        // first.
        for (int i = 0; i < size; i++) {
            SearchHistoryModel model = (SearchHistoryModel) searchHistories.get(i);
            LogUtil.d(null, model.history + "-------" + model.date);
            if (model.history.equals(search)) {
                model.date = new Date();
                DbUtils.update(model, model.id);
                isContains = true;
            }
        }
        return isContains;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so that a later launch through the Context overload opens a house list instead of
        // returning a result.
        mRequestCode = -1;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_search;
    }
}
