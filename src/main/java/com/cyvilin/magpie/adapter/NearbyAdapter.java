/*
 * Shows a list of NearbyModel entries as single text rows and keeps track of one selected row. A
 * click records that row's position as the selection, passes the entry and its position to the
 * registered listener, and then redraws every row. On redraw only the row at the selected position
 * has its text view marked selected. The selection is held in the adapter, not in the models, so
 * it points to a position in the list passed in.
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
import com.cyvilin.magpie.model.NearbyModel;

import java.util.List;

public class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.ViewHolder> {
    private final List<NearbyModel> mData;
    private RecyclerViewOnItemClickListener<NearbyModel> mOnItemClickListener;
    /**
     * Index of the selected row. It starts at 0, so the first row is drawn selected until a click
     * changes it.
     */
    private int mSelectPosition;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<NearbyModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public NearbyAdapter(List<NearbyModel> data) {
        mData = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the holder is created,
                // because one holder is reused for different rows. NO_POSITION means the row is
                // being removed or rebound, so the click is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                NearbyModel nearbyModel = mData.get(mSelectPosition);
                mOnItemClickListener.onItemClick(nearbyModel, mSelectPosition);
                // A full refresh is needed because the previously selected row is not remembered,
                // and it must also be redrawn unselected.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        NearbyModel nearbyModel = mData.get(position);
        viewHolder.mTvNearby.setText(nearbyModel.nearbyKey);
        if (position == mSelectPosition) {
            viewHolder.mTvNearby.setSelected(true);
        } else {
            viewHolder.mTvNearby.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView mTvNearby;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvNearby = itemView.findViewById(R.id.tv_nearby);
        }
    }
}
