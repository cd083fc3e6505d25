/*
 * Shows the stations of one line as text rows and highlights one row by its position. The stored
 * index is compared with each bound position. A tap stores the new index, passes the station and
 * its position to the listener, and then redraws all rows. setSelectPosition lets the caller move
 * or set the highlight from outside, for example after loading another line's stations.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SubwayInfoModel;

import java.util.ArrayList;

/**
 * Description 地铁子级适配器
 */
public class SubwayStationAdapter extends RecyclerView.Adapter<SubwayStationAdapter.ViewHolder> {

    /**
     * Called on every tap without a null check, so it must be set before the rows can be tapped.
     */
    private RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayStation> mOnItemClickListener;
    /**
     * Defaults to 0, so the first station shows as selected until a tap or setSelectPosition
     * changes it. A value of -1 or any other index outside the list highlights no row.
     */
    private int mSelectPosition;
    /**
     * The caller's list itself; changes to it need a notify call to appear.
     */
    private ArrayList<SubwayInfoModel.SubwayStation> mStationList;

    public SubwayStationAdapter(ArrayList<SubwayInfoModel.SubwayStation> stationList) {
        this.mStationList = stationList;
    }


    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayStation> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subway_station, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips taps while the holder has no adapter position, such as during removal.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                SubwayInfoModel.SubwayStation item = mStationList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(item, mSelectPosition);
                // A full redraw is needed because the previously highlighted row must also be
                // cleared; refreshing only the tapped row would leave two rows selected.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubwayInfoModel.SubwayStation subwayStation = mStationList.get(position);
        holder.mTvItemStation.setText(subwayStation.stationName);
        // Each branch sets the state so a recycled holder drops its old highlight.
        if (position == mSelectPosition) {
            holder.mTvItemStation.setSelected(true);
        } else {
            holder.mTvItemStation.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0; a null list is not handled.
        return mStationList.isEmpty() ? 0 : mStationList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemStation;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItemStation = (TextView) itemView.findViewById(R.id.tv_item_station);
        }
    }

}
