/*
 * Draws a timeline of contract history entries. Each row shows a time, a type name and a title,
 * plus a vertical line linking it to the next row. Each row also holds a varying number of small
 * tabs, built on every bind from the entry's historyContentList. Each tab shows an icon and a
 * "name: value" text whose value format depends on the name. setData copies the given list into
 * the adapter's own list before redrawing.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.AssetModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史受托
 */
public class HistoryEntrustAdapter extends RecyclerView.Adapter<HistoryEntrustAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private Context mContext;
    /**
     * The adapter owns this list. setData replaces its contents rather than the reference.
     */
    private List<AssetModel.ContractHistoryListBean> mHistoryContentList;

    public HistoryEntrustAdapter(Context context) {
        this.mContext = context;
        this.mHistoryContentList = new ArrayList<>();
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces all entries with a copy of data and redraws every row.
     */
    public void setData(List<AssetModel.ContractHistoryListBean> data) {
        mHistoryContentList.clear();
        mHistoryContentList.addAll(data);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = mInflater.inflate(R.layout.item_history_entrust, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Clears the tabs left by the previous binding, since holders are recycled. Without this,
        // tabs from earlier rows would pile up in the container.
        holder.mLlTabContent.removeAllViews();
        final AssetModel.ContractHistoryListBean contractHistoryListBean = mHistoryContentList.get(position);
        // One tab per content bean. Each is inflated against mLlTabContent without attaching, so
        // it gets that container's layout params, and is added only after its views are filled.
        for (AssetModel.ContractHistoryListBean.HistoryContentListBean bean : contractHistoryListBean.historyContentList) {
            final View childView = mInflater.inflate(R.layout.module_asset_history_tab,
                    holder.mLlTabContent, false);
            final ImageView ivTabIc = childView.findViewById(R.id.iv_tab_ic);
            final TextView tvValue = childView.findViewById(R.id.tv_value);
            ImageLoader.displayImage(mContext, bean.historyContentPic, ivTabIc, 17);

            String historyContentName = bean.historyContentName;
            // For example, name 收益 with value 100 shows "收益: 100" with the value reformatted as "¥
            // 100", giving "收益: ¥ 100".
            tvValue.setText(String.format("%s: %s",
                    historyContentName,
                    getContentValue(historyContentName, bean.historyContentValue)));
            holder.mLlTabContent.addView(childView);
        }

        holder.mTvTime.setText(contractHistoryListBean.historyTime);
        holder.mTvTimeType.setText(contractHistoryListBean.historyName);
        holder.mTvAssetContentTitle.setText(contractHistoryListBean.historyTitle);
        // 最后一项隐藏时间轴竖线
        if (getItemCount() - 1 == position) {
            // The last row hides its line with INVISIBLE, which keeps its space. Every other row
            // sets VISIBLE again, because a recycled holder may have been the last row before.
            holder.mVVerticalLine.setVisibility(View.INVISIBLE);
        } else {
            holder.mVVerticalLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Maps a content name to its display value. 收益 gets a "¥ " prefix, 入住 gets 人次, 配置 gets 件, and
     * 保洁, 维修 and 装修 get 次. For any other name the name itself is returned and the value is
     * dropped, so the tab reads "name: name".
     */
    private String getContentValue(String key, String value) {
        String result;
        switch (key) {
            case "收益":
                result = "¥ " + value;
                break;
            case "入住":
                result = value + "人次";
                break;
            case "保洁":
                result = value + "次";
                break;
            case "维修":
                result = value + "次";
                break;
            case "配置":
                result = value + "件";
                break;
            case "装修":
                result = value + "次";
                break;
            default:
                result = key;
                break;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mHistoryContentList.size();
    }

    /**
     * Holds the tab container, the three text fields and the timeline line, looked up once per
     * inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlTabContent;
        TextView mTvTime;
        TextView mTvTimeType;
        TextView mTvAssetContentTitle;
        View mVVerticalLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlTabContent = itemView.findViewById(R.id.ll_tab_content);
            mTvTime = itemView.findViewById(R.id.tv_time);
            mTvTimeType = itemView.findViewById(R.id.tv_time_type);
            mTvAssetContentTitle = itemView.findViewById(R.id.tv_asset_content_title);
            mVVerticalLine = itemView.findViewById(R.id.v_vertical_line);

        }
    }
}
