/*
 * Renders recommended house listings as cards showing a cover picture, name, rent, room layout,
 * orientation, area and a VR badge. The list is fixed at construction and read by reference. Each
 * bind derives the text from HouseInfoModel fields and shows or hides the optional parts in both
 * directions, so recycled cards do not keep stale values. A tap looks up the card's current
 * position and passes its model to the listener.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Final only fixes the reference; the caller may still change the list's contents, and these
     * are read on each bind.
     */
    private final List<HouseInfoModel> mRecommendData;
    private RecyclerViewOnItemClickListener<HouseInfoModel> mOnItemClickListener;

    public RecommendAdapter(Context context, List<HouseInfoModel> recommendData) {
        mContext = context;
        mRecommendData = recommendData;
    }


    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HouseInfoModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend, parent, false);
       final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is resolved when tapped because holders are recycled; NO_POSITION means
                // the row is mid-change, so the tap is dropped.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                HouseInfoModel houseInfoModel = mRecommendData.get(adapterPosition);
                mOnItemClickListener.onItemClick(houseInfoModel, adapterPosition);
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseInfoModel houseInfoModel = mRecommendData.get(position);

        // The cover picture comes from fmpic and is loaded with rounded corners through
        // ImageLoader.
        ImageLoader.displayRoundedCorner(mContext,holder.mIvItemHousePic,4,houseInfoModel.fmpic,10);

        String rentType = houseInfoModel.rentType;
        String projectName = houseInfoModel.projectName;
        // For joint-rent listings, as decided by HouseUtils.isJointRent, the room name is
        // appended: project "Garden" and room "A" show as "Garden-A". Other rent types show the
        // project name alone.
        if (HouseUtils.isJointRent(rentType)) {
            String roomName = houseInfoModel.roomName;
            holder.mTvItemPlotName.setText(String.format("%s-%s", projectName, roomName));
        } else {
            holder.mTvItemPlotName.setText(projectName);
        }
        // String.valueOf is needed because setText with a bare int would be read as a string
        // resource id.
        holder.mTvItemHousePrice.setText(String.valueOf(houseInfoModel.rentPrice));
        // Layout text is built from the counts: fewRoom 2 and fewHall 1 give "2室1厅".
        holder.mTvItemHouseType.setText(houseInfoModel.fewRoom + "室" + houseInfoModel.fewHall + "厅");
        // Uses GONE when empty so the row collapses. The other branch sets VISIBLE again because a
        // recycled holder may have been hidden by an earlier row.
        if (StringUtils.isEmpty(houseInfoModel.rientationName)) {
            holder.mTvItemHouseOrientation.setVisibility(View.GONE);
        } else {
            holder.mTvItemHouseOrientation.setText(houseInfoModel.rientationName);
            holder.mTvItemHouseOrientation.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(houseInfoModel.space)) {
            holder.mTvItemHouseArea.setVisibility(View.GONE);
        } else {
            // Area gets a square-metre suffix: space "89" shows "89㎡".
            holder.mTvItemHouseArea.setText(String.format("%s㎡", houseInfoModel.space));
            holder.mTvItemHouseArea.setVisibility(View.VISIBLE);
        }
        // The VR badge shows only when isVRHouse equals "1"; otherwise it is hidden.
        if (StringUtils.isEquals("1", houseInfoModel.isVRHouse)) {
            holder.mIvVr.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVr.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mRecommendData.isEmpty()?0:mRecommendData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvItemPlotName;
        private final TextView mTvItemHousePrice;
        private  TextView mTvItemHouseType;
        private TextView mTvItemHouseArea;
        private TextView mTvItemHouseOrientation;
        private final ImageView mIvVr;
        ImageView mIvItemHousePic;

        public ViewHolder(View view) {
            super(view);
            mIvItemHousePic = view.findViewById(R.id.iv_item_house_pic);
            mTvItemPlotName = view.findViewById(R.id.tv_item_plot_name);
            mTvItemHousePrice = view.findViewById(R.id.tv_item_house_price);
            mTvItemHouseType = view.findViewById(R.id.tv_item_house_type);
            mTvItemHouseArea = view.findViewById(R.id.tv_item_house_area);
            mTvItemHouseOrientation = view.findViewById(R.id.tv_item_house_orientation);
            mIvVr = view.findViewById(R.id.iv_vr);
        }
    }
}
