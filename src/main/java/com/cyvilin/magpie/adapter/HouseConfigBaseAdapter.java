/*
 * Shows house configuration items as an icon and a name. It shows at most the first five, and
 * subclasses can change the layout or the count. The configs list and context are protected so
 * that subclasses can bind from the same data.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.HouseConfigModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class HouseConfigBaseAdapter extends RecyclerView.Adapter<HouseConfigBaseAdapter.ViewHolder> {
    /**
     * This field is shared with subclasses, which use it to count items; its size limits every
     * position that onBindViewHolder can receive.
     */
    protected List<HouseConfigModel> configs;
    protected Context mContext;

    public HouseConfigBaseAdapter(Context context, List<HouseConfigModel> configs) {
        mContext = context;
        this.configs = configs;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_config, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The icon is loaded from configurationUrl and the label is set from configurationName.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseConfigModel houseConfigModel = configs.get(position);
        ImageLoader.displayImage(mContext, houseConfigModel.configurationUrl, holder.mIvConfigIcon, 12);
        holder.mTvConfigName.setText(houseConfigModel.configurationName);
    }

    /**
     * The count is capped at five: three configs show three rows, and eight configs show only the
     * first five.
     */
    @Override
    public int getItemCount() {
        int size = configs.size();
        if (size > 5) {
            return 5;
        } else {
            return size;
        }
    }

    /**
     * Fields are package-visible so subclasses in this package and the adapter can bind them
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvConfigIcon;
        TextView mTvConfigName;

        public ViewHolder(View view) {
            super(view);
            mIvConfigIcon = view.findViewById(R.id.iv_config_icon);
            mTvConfigName = view.findViewById(R.id.tv_config_name);

        }
    }
}
