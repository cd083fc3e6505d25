/*
 * Shows subway stations as rows with a station name and a circle image, and highlights each row
 * whose name is in the list given to setSelectData. A tap looks up the holder's current position
 * and stores it. It then hands the station and position to the listener and redraws every row. The
 * listener has to be set before the first tap, since it is called directly. Highlighting follows
 * only the name list, so a tap alters it only if that list is updated.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SubwayInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LookingHouseSubwayStationAdapter extends RecyclerView.Adapter<LookingHouseSubwayStationAdapter.ViewHolder> {

    private int mSelectPosition = -1;
    /**
     * Matched against stationName with equals; null or empty means no row is highlighted.
     */
    private List<String> mStationNameList;
    private RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayStation> mOnItemClickListener;

    private ArrayList<SubwayInfoModel.SubwayStation> mStationList;

    public LookingHouseSubwayStationAdapter(ArrayList<SubwayInfoModel.SubwayStation> stationList) {
        mStationList = stationList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayStation> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public LookingHouseSubwayStationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look_house_subway_station, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // Skips taps on a holder that is being removed or whose position is pending after
                // a data change; get(-1) would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                SubwayInfoModel.SubwayStation subwayStation = mStationList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(subwayStation, mSelectPosition);
                notifyDataSetChanged();
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name is read once and used both for display and for the highlight check.
        String stationName = mStationList.get(position).stationName;
        holder.mTvItemStation.setText(stationName);

        // Every branch sets both views, since a recycled holder otherwise keeps the last row's
        // state.
        if (mStationNameList == null || mStationNameList.isEmpty()) {
            holder.mTvItemStation.setSelected(false);
            holder.mIvCircle.setSelected(false);
        } else {
            if (mStationNameList.contains(stationName)) {
                holder.mTvItemStation.setSelected(true);
                holder.mIvCircle.setSelected(true);
            } else {
                holder.mTvItemStation.setSelected(false);
                holder.mIvCircle.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Equals size(); the list must not be null.
        return mStationList.isEmpty() ? 0 : mStationList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemStation;
        private final ImageView mIvCircle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItemStation = itemView.findViewById(R.id.tv_item_station);
            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }
    }

    public void setSelectData(List<String> mStationNameList) {
        // The list is kept by reference, and redrawing every row applies it at once.
        this.mStationNameList = mStationNameList;
        notifyDataSetChanged();
    }
}
