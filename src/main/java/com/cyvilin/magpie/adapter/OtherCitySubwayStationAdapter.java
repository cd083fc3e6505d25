/*
 * Shows subway stations in a RecyclerView with a single-choice selection. A tap reads the holder's
 * current adapter position and stores it as the selection. It then passes the station and its
 * index to the registered listener and rebinds every row, so only the selected row's text view is
 * in the selected state. Callers can also set the selection directly through setSelectPosition,
 * which rebinds in the same way.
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
import com.cyvilin.magpie.model.OtherCitySubwayModel;

import java.util.List;

public class OtherCitySubwayStationAdapter extends RecyclerView.Adapter<OtherCitySubwayStationAdapter.ViewHolder> {

    /**
     * The caller's list is kept as passed in; the adapter only reads from it.
     */
    private List<OtherCitySubwayModel.SubwayStationBean> mStationList;
    /**
     * Index of the selected row; -1 matches no adapter position, so no row starts out selected.
     */
    private int mSelectPosition = -1;
    private RecyclerViewOnItemClickListener<OtherCitySubwayModel.SubwayStationBean> mOnItemClickListener;

    public OtherCitySubwayStationAdapter(List<OtherCitySubwayModel.SubwayStationBean> stationList) {
        mStationList = stationList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<OtherCitySubwayModel.SubwayStationBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // A full rebind is needed because the previously selected row, wherever it is, must lose
        // its selected state.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subway_station_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the holder is created,
                // because holders are recycled for other rows. NO_POSITION means the row is being
                // removed or layout is pending, so the tap is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                OtherCitySubwayModel.SubwayStationBean subwayStationBean = mStationList.get(mSelectPosition);
                // The listener must be set before the first tap. It receives the station and the
                // index just stored as the selection.
                mOnItemClickListener.onItemClick(subwayStationBean, mSelectPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherCitySubwayModel.SubwayStationBean stationBean = mStationList.get(position);
        holder.mTvItemStation.setText(stationBean.name);
        // For example, after a tap on row 3, the rebind selects row 3 and clears every other row.
        // Clearing matters because a recycled view may still carry an earlier selected state.
        if (position == mSelectPosition) {
            holder.mTvItemStation.setSelected(true);
        } else {
            holder.mTvItemStation.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Gives the list size, or 0 for an empty list.
        return mStationList.isEmpty() ? 0 : mStationList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemStation;

        ViewHolder(@NonNull View view) {
            super(view);
            mTvItemStation = view.findViewById(R.id.tv_item_station);
        }
    }
}
