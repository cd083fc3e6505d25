/*
 * Shows house configuration items with their own detail layout and without the parent's five-item
 * limit. Binding and the holder come from HouseConfigBaseAdapter.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.HouseConfigModel;

import java.util.List;

public class HouseConfigAdapter extends HouseConfigBaseAdapter {

    public HouseConfigAdapter(Context context, List<HouseConfigModel> configs) {
        super(context, configs);
    }

    /**
     * This count has no cap, so eight configs give eight rows where the base adapter would show
     * five.
     */
    @Override
    public int getItemCount() {
        return configs.isEmpty() ? 0 : configs.size();
    }

    /**
     * Only the layout differs from the parent, and both layouts must provide iv_config_icon and
     * tv_config_name for the shared holder.
     */
    @Override
    public HouseConfigBaseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_detail_config, parent, false);
        return new HouseConfigBaseAdapter.ViewHolder(view);
    }
}
