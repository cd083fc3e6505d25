/*
 * Lets the user pick a place within a city, where the city name comes from the caller's "data"
 * extra. Each edit of the search box sends a suggestion query scoped to that city, and each reply
 * replaces the rows in the RecyclerView. Tapping a row returns that suggestion to the caller with
 * result code 20 and finishes. The label and every query read mCityName, so it has to be set in
 * initBundle before initView wires the search. The SuggestionSearch created in initView is
 * released in onDestroy.
 */
package com.cyvilin.magpie.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.adapter.SearchPlotAdapter;
import com.cyvilin.magpie.base.BaseActivity;
import com.cyvilin.magpie.utils.LogUtil;
import com.cyvilin.magpie.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SearchPlotActivity extends BaseActivity {

  /**
   * Lives from initView until onDestroy; the text watcher, the result listener and onDestroy all
   * use this one instance.
   */
  private SuggestionSearch mSuggestionSearch;
  private SearchPlotAdapter mAdapter;
  private String mCityName;

  @Override protected int getContentView() {
    return R.layout.activity_search_plot;
  }

  @Override protected boolean initBundle(Bundle bundle) {
    // May be null when the caller passes no "data" extra; the same value is shown in tv_city_name
    // and sent as the city of every query.
    mCityName = getIntent().getStringExtra("data");
    return super.initBundle(bundle);
  }

  @Override protected void initTitleBar() {
    TitleBar titleBar = findViewById(R.id.title_bar);
    titleBar.setLeftBackground(R.mipmap.back);
    titleBar.setTitle("选择小区");
    titleBar.setTitleSize(17);
    titleBar.setLeftClickListener(v -> finish());
  }

  @Override public void initView() {
    findViewById(R.id.tv_cancel).setOnClickListener(v -> {
      onBackPressed();
    });

    TextView tvCityName = findViewById(R.id.tv_city_name);
    tvCityName.setText(mCityName);

    mSuggestionSearch = SuggestionSearch.newInstance();

    EditText etSearch = findViewById(R.id.et_search);

    RecyclerView rvPlot = findViewById(R.id.rv_plot);
    rvPlot.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
    // Starts empty, so the list shows no rows until the first reply arrives.
    List<SuggestionResult.SuggestionInfo> suggestList = new ArrayList<>();
    mAdapter = new SearchPlotAdapter(suggestList);
    rvPlot.setAdapter(mAdapter);

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // afterTextChanged fires on every edit, deletions included, so typing "abc" sends three
        // queries ("a", "ab", "abc"); replies come back through the listener registered below.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
            .city(mCityName)
            .keyword(s.toString()));
      }
    });

    mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
      @Override public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        // The whole reply replaces the adapter's data rather than being appended, so the list
        // always mirrors the latest reply that arrived.
        List<SuggestionResult.SuggestionInfo> suggestionList = suggestionResult.getAllSuggestions();
        mAdapter.setNewData(suggestionList);
      }
    });

    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the adapter's current data, not suggestList, because setNewData swaps in the
        // reply's list.
        SuggestionResult.SuggestionInfo suggestionInfo =
            (SuggestionResult.SuggestionInfo) mAdapter.getData().get(position);
        LogUtil.e("cq", suggestionInfo.toString());
        Intent intent = new Intent();
        intent.putExtra("data", suggestionInfo);
        // The caller tells this pick apart by result code 20 and reads the chosen SuggestionInfo
        // from the "data" extra.
        setResult(20, intent);
        finish();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the suggestion search after the base teardown.
    mSuggestionSearch.destroy();
  }
}
