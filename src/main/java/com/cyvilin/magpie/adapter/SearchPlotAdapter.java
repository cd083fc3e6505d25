/*
 * Feeds map search suggestions into item_plot rows through BaseQuickAdapter, which inflates the
 * layout and calls convert for each entry.
 */
package com.cyvilin.magpie.adapter;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvilin.magpie.R;

import java.util.List;

/**
 * description : 搜索小区
 */
public class SearchPlotAdapter extends BaseQuickAdapter<SuggestionResult.SuggestionInfo, BaseViewHolder> {



    public SearchPlotAdapter(List<SuggestionResult.SuggestionInfo> data) {
        super(R.layout.item_plot, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, SuggestionResult.SuggestionInfo suggestionInfo) {
        // Fills the title view from key and the address view from address.
        helper.setText(R.id.tv_plot, suggestionInfo.key);
        helper.setText(R.id.tv_address, suggestionInfo.address);
    }
}
