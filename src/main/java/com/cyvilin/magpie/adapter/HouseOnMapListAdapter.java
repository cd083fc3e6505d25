/*
 * Shows HouseInfoModel rows in a RecyclerView from a list the adapter owns. Callers replace that
 * list with setHouseInfoModelList or extend it with addHouseInfoModelList, and either path ends in
 * one full refresh. onCreateViewHolder attaches a click handler that resolves the row at click
 * time and passes it to an optional listener. onBindViewHolder fills each card from its row:
 * image, rent type, title, composed description, subway text, price, up to four tabs and a VR
 * marker.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseOnMapListAdapter extends RecyclerView.Adapter<HouseOnMapListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty and changes only through the two setters, which copy entries in, so
     * getItemCount is zero until data arrives.
     */
    private List<HouseInfoModel> mHouseInfoModelList = new ArrayList<>();
    private RecyclerViewOnItemClickListener<HouseInfoModel> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HouseInfoModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HouseOnMapListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replacing means clear followed by add, so the single notifyDataSetChanged comes from
     * addHouseInfoModelList.
     */
    public void setHouseInfoModelList(List<HouseInfoModel> houseInfoModelList) {
        mHouseInfoModelList.clear();
        addHouseInfoModelList(houseInfoModelList);
    }

    /**
     * Appends after the existing rows, as when loading further pages; a null list makes addAll
     * throw. The whole list is refreshed, not just the inserted range.
     */
    public void addHouseInfoModelList(List<HouseInfoModel> houseInfoModelList) {
        mHouseInfoModelList.addAll(houseInfoModelList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_on_map_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The listener is read at each click, so it can be set or replaced after holders
            // already exist.
            if (mOnItemClickListener != null) {
                HouseInfoModel houseInfoModel = mHouseInfoModelList.get(position);
                mOnItemClickListener.onItemClick(houseInfoModel, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseInfoModel houseInfoModel = mHouseInfoModelList.get(position);
        ImageLoader.displayRoundedCorner(mContext, holder.mIvItemHousePic, 4, houseInfoModel.fmpic, 10);
        String rentType = houseInfoModel.rentType;
        holder.mTvItemRentType.setText(HouseUtils.getRentType(rentType));

        String projectName = houseInfoModel.projectName;
        String roomName = houseInfoModel.roomName;
        // For rent type "1" the room name is appended after a space. Example: project "A" and room
        // "B" show as "A B". Any other type shows the project name alone.
        if ("1".equals(rentType)) {
            projectName += " " + roomName;
        }
        holder.mTvItemPlotName.setText(projectName);

        String wt = houseInfoModel.fewToilet;
        // Built the same way as on the list card: rooms, halls, an optional toilet count, then
        // optional area and orientation joined by "·", for example "3室2厅2卫·120㎡·南北". Here the
        // orientation comes from rientationName.
        String des = houseInfoModel.fewRoom +"室"+houseInfoModel.fewHall +"厅";
        if(!StringUtils.isEmpty(wt)){
            des = houseInfoModel.fewRoom +"室"+houseInfoModel.fewHall +"厅"+wt +"卫";
        }

        if (!StringUtils.isEmpty(houseInfoModel.space)) {
            des = des + "·" + houseInfoModel.space + "㎡";
        }

        if (!StringUtils.isEmpty(houseInfoModel.rientationName)) {
            des = des + "·" + houseInfoModel.rientationName;
        }

        holder.tvItemHouseDes.setText(des);
        String nearlySubWayDesc = houseInfoModel.nearlySubWayDesc;
        // INVISIBLE keeps the subway line's space, so the card height does not depend on it. The
        // text is set in both cases, so a recycled holder never keeps the previous row's text.
        if (TextUtils.isEmpty(nearlySubWayDesc)) {
            holder.mTvItemDistanceSubway.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvItemDistanceSubway.setVisibility(View.VISIBLE);
        }
        holder.mTvItemDistanceSubway.setText(nearlySubWayDesc);

        // Concatenation turns rentPrice into text.
        String price = houseInfoModel.rentPrice + "";
        holder.mTvItemHousePrice.setText(price);

        List<String> tabList = houseInfoModel.tabList;
        // The tab container is cleared on every bind, since holders are recycled, and refilled only
        // for a non-null, non-empty tabList, capped at four tabs. The same tv_tab root rule as in
        // HouseListAdapter applies.
        holder.mLlTabContent.removeAllViews();
        if (tabList != null && !tabList.isEmpty()) {
            int size = tabList.size();
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                String tab = tabList.get(i);
                View childView;
                // A tab equal to "VR看房" uses the VR tab layout; all other tabs use the plain text
                // layout.
                if (StringUtils.isEquals("VR看房", tab)) {
                    childView = View.inflate(mContext, R.layout.tab_house_vr, null);
                } else {
                    childView = View.inflate(mContext, R.layout.tab_house_list_text, null);
                }
                TextView textView = (TextView) childView.findViewById(R.id.tv_tab);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 5dp start margin, converted to device pixels, separates each tab from the one
                // before it; the first tab has none.
                if (i > 0) {
                    layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 5.0f));
                }
                textView.setLayoutParams(layoutParams);
                textView.setText(tab);

                holder.mLlTabContent.addView(textView);
            }
        }

        String isVRHouse = houseInfoModel.isVRHouse;
        // Only the exact value "1" shows the VR icon. Null or any other value hides it with GONE,
        // which also resets a recycled holder.
        if (StringUtils.isEquals("1", isVRHouse)) {
            holder.mIvItemVr.setVisibility(View.VISIBLE);
        } else {
            holder.mIvItemVr.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Same value as size().
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. Child views are looked up once per
     * inflated card.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvItemHousePic;
        TextView mTvItemRentType;
        TextView mTvItemPlotName;
        TextView mTvItemDistanceSubway;
        TextView mTvItemHousePrice;
        LinearLayout mLlTabContent;
        ImageView mIvItemVr;

        ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mIvItemHousePic = (ImageView) itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemRentType = (TextView) itemView.findViewById(R.id.tv_item_rent_type);
            mTvItemPlotName = (TextView) itemView.findViewById(R.id.tv_item_plot_name);
            mTvItemDistanceSubway = (TextView) itemView.findViewById(R.id.tv_item_distance_subway);
            mTvItemHousePrice = (TextView) itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = (LinearLayout) itemView.findViewById(R.id.ll_tab_content);
            mIvItemVr = (ImageView) itemView.findViewById(R.id.iv_item_vr);
            tvItemHouseDes =itemView.findViewById(R.id.tv_item_house_des);

        }

        private TextView tvItemHouseDes;

    }
}
