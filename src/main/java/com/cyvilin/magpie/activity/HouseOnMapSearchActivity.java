/*
 * Lets the user pick a place and returns it to the caller. Text typed into the search box drives
 * Baidu suggestion searches, and the results fill a RecyclerView. Tapping a suggestion, a history
 * tag or a hot-search tag ends the screen with result code 63, a LatLng and a title. Picked
 * suggestions are stored in a local history table through DbUtils. The history is read back newest
 * first, and its six-entry cap is enforced in isContains. Hot-search tags come from a server
 * request that is only made when CommonUtils.isAms() is true. mSearchHistories and
 * mHotSearchModels back both the tag views and the click handlers.
 */
package com.cyvilin.magpie.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.google.gson.reflect.TypeToken;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.HouseMapSearchAdapter;
import com.cyvilin.magpie.api.HttpParams;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.dao.DbUtils;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HouseMapSearchModel;
import com.cyvilin.magpie.model.ResponseHotSearchModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.GsonUtils;
import com.cyvilin.magpie.utils.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Date;
import java.util.List;

/**
 * 作用：搜索地址页面
 */
public class HouseOnMapSearchActivity extends BaseActivity implements OnGetSuggestionResultListener {
    /**
     * Passed with the hot-search POST so that onSuccess can send the response to setHotData.
     */
    private static final int REQUEST_CODE_HOT_THEME_ROOM = 150;

    private TagFlowLayout mTflHistory;
    private TagFlowLayout mTflHotSearch;

    private View mIvSearchClear;
    private LinearLayout mLlHistory;
    private LinearLayout mLlHotSearch;
    private RecyclerView mRvSearchResult;
    private EditText mEtSearch;

    private HouseMapSearchAdapter mHouseMapSearchAdapter;
    private SuggestionSearch mSuggestionSearch;
    private LayoutInflater mInflater;


    // 地图搜索历史
    private List<HouseMapSearchModel> mSearchHistories;
    // 热门搜索
    private List<ResponseHotSearchModel> mHotSearchModels;


    /**
     * The caller gets the pick in onActivityResult, with result code 63 and the two extras written
     * by setResultSearch.
     */
    public static void actionStart(Activity activity, int request) {
        Intent intent = new Intent(activity, HouseOnMapSearchActivity.class);
        activity.startActivityForResult(intent, request);
    }

    @Override
    protected void initTitleBar() {
        findViewById(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mIvSearchClear = findViewById(R.id.iv_search_clear);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means input made only of spaces still hides the clear button.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mIvSearchClear.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit sends a new suggestion request, including the empty text left after
                // clearing. The city is fixed, and replies arrive asynchronously in
                // onGetSuggestionResult.
                mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(s.toString())
                        .city("北京"));
            }
        });
        mIvSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the text to null empties the field, which fires the watcher again and
                // hides the clear button.
                mEtSearch.setText(null);
            }
        });
    }

    @Override
    public void initView() {
        mInflater = LayoutInflater.from(mContext);
        // This activity is registered as the listener. The instance is released in onDestroy.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);

        mRvSearchResult = (RecyclerView) findViewById(R.id.rv_search_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRvSearchResult.setLayoutManager(linearLayoutManager);

        mHouseMapSearchAdapter = new HouseMapSearchAdapter();
        mRvSearchResult.setAdapter(mHouseMapSearchAdapter);

        mHouseMapSearchAdapter.setOnItemClickListener(new RecyclerViewOnItemClickListener<SuggestionResult.SuggestionInfo>() {
            @Override
            public void onItemClick(SuggestionResult.SuggestionInfo suggestionInfo, int pos) {
                // A suggestion without a point can neither be saved nor move the map.
                if (suggestionInfo.pt == null) {
                    return;
                }
                // 保存点击过得记录
                saveSearch(suggestionInfo);
                // 返回结果
                setResultSearch(suggestionInfo.pt, suggestionInfo.key);
            }
        });



        mTflHistory = (TagFlowLayout) findViewById(R.id.tfl_history);
        mLlHistory = (LinearLayout) findViewById(R.id.ll_history);
        mTflHotSearch = (TagFlowLayout) findViewById(R.id.tfl_hot_search);
        mLlHotSearch = (LinearLayout) findViewById(R.id.ll_hot_search);
    }


    /**
     * Result code 63 plus the keys "key_house_on_map_search" (a LatLng) and
     * "key_house_on_map_search_title" make up the contract with the caller. finish closes the
     * screen right away.
     */
    public void setResultSearch(LatLng latLng,String mKeyWord) {
        Intent intent = new Intent();
        intent.putExtra("key_house_on_map_search", latLng);
        intent.putExtra("key_house_on_map_search_title", mKeyWord);
        setResult(63, intent);
        finish();
    }

    @Override
    public void initData() {
        super.initData();
        // When the check fails, no request is made and the hot-search section is hidden, so
        // mHotSearchModels stays null.
        if (CommonUtils.isAms()) {
            getHotThemeRoom();
        } else {
            mLlHotSearch.setVisibility(View.GONE);
        }
        // 查找已经存在的搜索记录
        mSearchHistories = DbUtils.findAllDesc(HouseMapSearchModel.class, "date");
        // The history section is only made visible when at least one record exists.
        if (mSearchHistories != null && !mSearchHistories.isEmpty()) {
            mLlHistory.setVisibility(View.VISIBLE);
            mTflHistory.setAdapter(new TagAdapter<HouseMapSearchModel>(mSearchHistories) {
                @Override
                public View getView(FlowLayout parent, int position, HouseMapSearchModel suggestionInfo) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_search, parent, false);
                    tv.setText(suggestionInfo.historyName);
                    return tv;
                }
            });
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        // 历史搜索点击事件
        mTflHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The adapter was built over this same list, so the tag position matches the list
                // index.
                HouseMapSearchModel historyModel = mSearchHistories.get(position);
                // Re-stamping the date moves this entry to the front the next time histories are
                // loaded.
                historyModel.date = new Date();
                DbUtils.update(historyModel, historyModel.id);
                LatLng latLng = new LatLng(historyModel.latitude, historyModel.longitude);
                setResultSearch(latLng,historyModel.historyName);
                return true;
            }
        });
        // 热门搜索点击
        mTflHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ResponseHotSearchModel model = mHotSearchModels.get(position);
                // The LatLng constructor takes latitude first, so y is used as latitude and x as
                // longitude.
                LatLng latLng = new LatLng(model.y, model.x);
                setResultSearch(latLng, model.buscirName);
                return true;
            }
        });
    }

    /**
     * 热门搜索  热门主题房源
     */
    private void getHotThemeRoom() {
        // The body is the JSON form of the no-token parameter map. The reply comes back through
        // onSuccess with REQUEST_CODE_HOT_THEME_ROOM.
        requestServerPostJson(true, "/mobileAPI/v4_0/appProjectInfoMapAction/hotsearch",
                REQUEST_CODE_HOT_THEME_ROOM, GsonUtils.toJsonString(HttpParams.getNoTokenParamMap()));
    }

    /**
     * A new row is only written when the keyword is not already in the history. For a repeated
     * keyword, isContains has already refreshed the stored row's date. suggestionInfo.pt must be
     * non-null, which the item click handler checks first.
     */
    private void saveSearch(SuggestionResult.SuggestionInfo suggestionInfo) {
        String keyWord = suggestionInfo.key;
        boolean contains = isContains(keyWord);
        if (contains) {
            return;
        }
        HouseMapSearchModel historyModel = new HouseMapSearchModel();
        LatLng location = suggestionInfo.pt;
        historyModel.historyName = keyWord;
        historyModel.latitude = location.latitude;
        historyModel.longitude = location.longitude;
        historyModel.district = suggestionInfo.district;
        historyModel.date = new Date();
        DbUtils.save(historyModel);
    }

    /**
     * 是否包含 包含仍然保存为最新记录
     */
    private boolean isContains(String keyWord) {
        // This check has side effects beyond its result. Every entry whose name equals the keyword
        // gets a new date in the database. When the list holds exactly six entries and none match,
        // the oldest is deleted. For example, six stored entries and a new keyword "X" lead to
        // entry 5 being deleted and then "X" being saved, leaving six again. If "X" matches entry
        // 2, only its date changes.
        boolean isContains = false;
        if (mSearchHistories != null && !mSearchHistories.isEmpty()) {
            for (HouseMapSearchModel suggestionInfo : mSearchHistories) {
                LogUtil.e("cq", "suggestionInfo.key==" + suggestionInfo.historyName);
                // If several entries share the name, each of them is re-dated, not just the first.
                if (suggestionInfo.historyName.equals(keyWord)) {
                    isContains = true;
                    suggestionInfo.date = new Date();
                    DbUtils.update(suggestionInfo, suggestionInfo.id);
                }
            }
            int size = mSearchHistories.size();
            // Histories are loaded newest first, so index 5 is the oldest entry. When six are
            // held, it is deleted to make room, but only when the keyword was not already present.
            // This in-memory list is not reloaded afterwards.
            if (size == 6 && !isContains) {
                HouseMapSearchModel historyModel = mSearchHistories.get(5);
                DbUtils.delete(historyModel);
            }
        }
        return isContains;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // The trimmed text from the box is passed to the adapter together with the suggestions.
        String key = mEtSearch.getText().toString().trim();
        // A null result or a null suggestion list hides the result list instead of showing old
        // entries.
        if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
            mRvSearchResult.setVisibility(View.GONE);
            return;
        }
        mRvSearchResult.setVisibility(View.VISIBLE);
        mHouseMapSearchAdapter.setSuggestionInfoList(suggestionResult.getAllSuggestions(), key);
    }


    @Override
    protected void onSuccess(String data, int requestCode) {
        super.onSuccess(data, requestCode);
        // Only the hot-search request code is handled here; other codes go only to the base class.
        switch (requestCode) {
            case REQUEST_CODE_HOT_THEME_ROOM:
                setHotData(data);
                break;
        }
    }

    private void setHotData(String data) {
        // The parsed list replaces any earlier one. The adapter is built over it so that tag
        // positions line up with mHotSearchModels.
        mHotSearchModels = GsonUtils.toList(data, new TypeToken<List<ResponseHotSearchModel>>(){}.getType());
        mTflHotSearch.setAdapter(new TagAdapter<ResponseHotSearchModel>(mHotSearchModels) {
            @Override
            public View getView(FlowLayout parent, int position, ResponseHotSearchModel hotThemeRoomModel) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag_search, parent, false);
                tv.setText(hotThemeRoomModel.buscirName);
                return tv;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_house_on_map_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search created in initView.
        mSuggestionSearch.destroy();
    }
}
