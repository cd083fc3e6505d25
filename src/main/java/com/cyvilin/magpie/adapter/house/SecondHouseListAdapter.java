/*
 * Shows resale-house listings (HouseListModel.RowsBean) as rows with a rounded cover, the
 * community name, a one-line summary and the agency when there is one. Each row also shows the
 * rentPrice figure and a strip of tag labels. The summary is built step by step from room, hall
 * and toilet counts, area and orientation, joined with "·". The list given to the constructor is
 * kept by reference; a row tap logs "a_rmm_list" and then passes the bean and position to the
 * click listener. The tag strip is cleared and rebuilt on every bind, because reused rows still
 * hold the tags from their last binding.
 */
package com.cyvilin.magpie.adapter.house;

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
import com.cyvilin.magpie.model.HouseListModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房
 */
public class SecondHouseListAdapter extends RecyclerView.Adapter<SecondHouseListAdapter.ViewHolder> {

    private Context mContext;
    private List<HouseListModel.RowsBean> mHouseInfoModelList;
    /**
     * Called directly by the row click lambda, so it is expected to be set before any row is
     * tapped.
     */
    private RecyclerViewOnItemClickListener<HouseListModel.RowsBean> mOnItemClickListener;

    public SecondHouseListAdapter(Context context, List<HouseListModel.RowsBean> houseInfoModelList) {
        this.mContext = context;
        this.mHouseInfoModelList = houseInfoModelList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HouseListModel.RowsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_house_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Attached once per holder, on the whole row view.
        viewHolder.itemView.setOnClickListener(view1 -> {
            // Logged before the position check, so a tap dropped for NO_POSITION is still counted.
            CommonUtils.onEvent(mContext, "a_rmm_list");
            // The position is read at click time because the holder may have been rebound to
            // another row since it was created.
            int pos = viewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            HouseListModel.RowsBean houseInfoModel = mHouseInfoModelList.get(pos);
            mOnItemClickListener.onItemClick(houseInfoModel, pos);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseListModel.RowsBean houseInfoModel = mHouseInfoModelList.get(position);
        //封面
        ImageLoader.displayRoundedCorner(mContext, holder.mIvItemHousePic, 4, houseInfoModel.fmpic, 10);
        //名称
        String houseTitle = houseInfoModel.uptName;
        holder.mTvItemPlotName.setText(houseTitle);
        // Despite its name, this holds fewToilet, the toilet count, and is appended with "卫" only
        // when it is not empty.
        String decorationName = houseInfoModel.fewToilet;

        // Room and hall counts always appear, for example fewRoom 3 and fewHall 2 give "3室2厅".
        String houseType = houseInfoModel.fewRoom + "室" + houseInfoModel.fewHall + "厅";
        if (!StringUtils.isEmpty(decorationName)) {
            // With fewToilet "1" the example becomes "3室2厅1卫".
            houseType = houseInfoModel.fewRoom + "室" + houseInfoModel.fewHall + "厅" + decorationName + "卫";
        }

        //面积
        String houseSpace = houseInfoModel.space;

        // distance builds up the whole summary line; each later part is added only when its field
        // is not empty.
        String distance = houseType;

        if (!StringUtils.isEmpty(houseSpace)) {
            // With space "89" the example grows to "3室2厅1卫·89㎡".
            distance = houseType + "·" + houseSpace + "㎡";
        }
        //朝向
        String houseLayer = houseInfoModel.orientation;

        if (!StringUtils.isEmpty(houseLayer)) {
            // With orientation "南" the line ends as "3室2厅1卫·89㎡·南".
            distance = distance + "·" + houseLayer;
        }
        holder.tvItemHouseDes.setText(distance);

        if (TextUtils.isEmpty("")) {
            holder.mTvItemDistanceSubway.setVisibility(View.GONE);
        } else {
            holder.mTvItemDistanceSubway.setVisibility(View.VISIBLE);
            holder.mTvItemDistanceSubway.setText("");
        }

        String agency = houseInfoModel.agency;

        // TextUtils.isEmpty treats null as empty. Both branches set the visibility, so a reused
        // row that showed an agency before does not keep it.
        if (TextUtils.isEmpty(agency)) {
            holder.mTvAgency.setVisibility(View.GONE);
        } else {
            holder.mTvAgency.setVisibility(View.VISIBLE);
            holder.mTvAgency.setText(agency);
        }
        // rentPrice is turned into text by concatenation and shown without a unit.
        String houseSalePrice = houseInfoModel.rentPrice + "";

        holder.mTvItemHousePrice.setText(houseSalePrice);

        // The tag list is built here with one entry, the decoration name, which may be null.
        List<String> derationStyles = new ArrayList<>();
        derationStyles.add(houseInfoModel.decorationName);
        if (!derationStyles.isEmpty()) {
            // Removes the tags from the holder's previous binding before adding new ones, so a
            // reused row does not pile them up.
            holder.mLlTabContent.removeAllViews();
            int size = derationStyles.size();
            // No more than four tags are shown, whatever the list size.
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                String derationStyle = derationStyles.get(i);
                View itemView;
                // A "VR看房" (VR viewing) tag uses the VR tab layout; every other tag uses the plain
                // text tab layout.
                if (StringUtils.isEquals("VR看房", derationStyle)) {
                    itemView = View.inflate(mContext, R.layout.tab_house_vr, null);
                } else {
                    itemView = View.inflate(mContext, R.layout.tab_house_list_text, null);
                }

                TextView derationStyleTextView = itemView.findViewById(R.id.tv_tab);



                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag after the first gets a 5dp start margin, converted to pixels by
                // DensityUtil, so tags are spaced apart while the first one sits flush.
                if (i > 0) {
                    layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 5f));
                }

                derationStyleTextView.setLayoutParams(layoutParams);
                derationStyleTextView.setText(derationStyle);
                holder.mLlTabContent.addView(derationStyleTextView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives zero.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; the views are looked up once at
     * creation, and bind fills them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvItemHousePic;
        private final TextView mTvItemPlotName;
        private final TextView mTvItemDistanceSubway;
        private final TextView mTvItemHousePrice;
        private final LinearLayout mLlTabContent;
        private final ImageView mIvItemVr;
        private final TextView tvItemHouseDes;
        private final TextView mTvAgency;


        public ViewHolder(View itemView) {
            super(itemView);

            mIvItemHousePic = itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemPlotName = itemView.findViewById(R.id.tv_item_plot_name);
            mTvItemDistanceSubway = itemView.findViewById(R.id.tv_item_distance_subway);
            mTvItemHousePrice = itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = itemView.findViewById(R.id.ll_tab_content);
            mIvItemVr = itemView.findViewById(R.id.iv_item_vr);
            tvItemHouseDes = itemView.findViewById(R.id.tv_item_house_des);
            mTvAgency = itemView.findViewById(R.id.tv_agency);
        }
    }
}
