/*
 * Binds house configuration entries, each an icon resource and a name, into a RecyclerView.
 * onCreateViewHolder inflates item_other_house_config, the ViewHolder looks up the icon and label
 * once, and onBindViewHolder copies the model at each position into them.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.OtherCityHouseConfigModel;

import java.util.List;

/**
 * 房源配置
 */
public class OtherCityHouseConfigAdapter extends RecyclerView.Adapter<OtherCityHouseConfigAdapter.ViewHolder> {

    /**
     * Held by reference from the constructor, so the caller's later changes to this list appear
     * only after the caller notifies the adapter; getItemCount reads its size directly.
     */
    protected List<OtherCityHouseConfigModel> configs;
    protected Context mContext;

    public OtherCityHouseConfigAdapter(Context mContext, List<OtherCityHouseConfigModel> configs) {
        this.mContext = mContext;
        this.configs = configs;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other_house_config, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherCityHouseConfigModel data = configs.get(position);
        // imageId is applied as a drawable resource on the view's background, not as its image
        // source.
        holder.mIvConfigIcon.setBackgroundResource(data.imageId);
        holder.mTvConfigName.setText(data.name);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    /**
     * Caches the two child views once per created row, so binding does no view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvConfigIcon;
        TextView mTvConfigName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvConfigIcon = itemView.findViewById(R.id.iv_config_icon);
            mTvConfigName = itemView.findViewById(R.id.tv_config_name);
        }
    }
}
