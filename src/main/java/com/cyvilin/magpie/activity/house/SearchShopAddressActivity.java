/*
 * Lets the user pick a shop address within a city, where the city name comes from the caller's
 * "data" extra. Each edit of the search box sends a suggestion query for that city, and each reply
 * replaces the adapter's rows. A tapped row goes back to the caller as the "data" extra with
 * result code 20. The layout's tv_cancel takes the place of a title bar, and the SuggestionSearch
 * made in initView is destroyed in onDestroy.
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

import java.util.ArrayList;
import java.util.List;

public class SearchShopAddressActivity extends BaseActivity {

  private SuggestionSearch mSuggestionSearch;
  private SearchPlotAdapter mAdapter;
  /**
   * Shown in tv_city_name and used as the city of every suggestion query; null if the caller
   * passed no "data" extra.
   */
  private String mCityName;

  @Override protected int getContentView() {
    return R.layout.activity_search_shop_address;
  }

  @Override protected boolean initBundle(Bundle bundle) {
    mCityName = getIntent().getStringExtra("data");
    return super.initBundle(bundle);
  }

  /**
   * Left empty because this layout closes through tv_cancel, which goes through onBackPressed.
   */
  @Override protected void initTitleBar() {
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
    // The empty starting list means no rows until the first reply.
    List<SuggestionResult.SuggestionInfo> suggestList = new ArrayList<>();
    mAdapter = new SearchPlotAdapter(suggestList);
    rvPlot.setAdapter(mAdapter);

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Runs after each edit, so every keystroke or deletion sends one query for the current
        // text.
        mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
            .city(mCityName)
            .keyword(s.toString()));
      }
    });

    mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
      @Override public void onGetSuggestionResult(SuggestionResult suggestionResult) {
        List<SuggestionResult.SuggestionInfo> suggestionList = suggestionResult.getAllSuggestions();
        // Replaces rather than appends, so only the latest reply's suggestions are listed.
        mAdapter.setNewData(suggestionList);
      }
    });

    mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taken from the adapter's live data because setNewData replaced the original list.
        SuggestionResult.SuggestionInfo suggestionInfo =
            (SuggestionResult.SuggestionInfo) mAdapter.getData().get(position);
        LogUtil.e("cq", suggestionInfo.toString());
        Intent intent = new Intent();
        intent.putExtra("data", suggestionInfo);
        // Result code 20 with the SuggestionInfo under "data" is what the caller reads back.
        setResult(20, intent);
        finish();
      }
    });
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    mSuggestionSearch.destroy();
  }
}
