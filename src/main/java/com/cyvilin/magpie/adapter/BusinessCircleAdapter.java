/*
 * Lists the business circles of one area as selectable text rows. Selection is by position:
 * mSelectPosition holds the chosen row, and a tap updates it, reports the BusinessCircle and its
 * position to the listener, and redraws. onBindViewHolder then marks only the row whose position
 * matches. setSelectPosition lets the caller set the chosen row directly.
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
import com.cyvilin.magpie.model.ResponseAreaInfo;

import java.util.ArrayList;

public class BusinessCircleAdapter extends RecyclerView.Adapter<BusinessCircleAdapter.ViewHolder> {

    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mOnItemClickListener;
    /**
     * It is not initialised, so it starts at 0 and the first row shows as selected until a tap or
     * setSelectPosition changes it. A value outside 0 to size-1, such as -1, leaves no row
     * selected.
     */
    private int mSelectPosition;

    public BusinessCircleAdapter(ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList) {
        this.mBusinessCircleList = mBusinessCircleList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置选中的位置
     */
    public void setSelectPosition(int position) {
        // The position is not checked against the list size. notifyDataSetChanged rebinds every
        // visible row so that the old highlight clears.
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BusinessCircleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_circle_list, parent, false);
        BusinessCircleAdapter.ViewHolder viewHolder = new BusinessCircleAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // For example, tapping the third row sets mSelectPosition to 2, the listener
                // receives the item at index 2 with the value 2, and the redraw selects only that
                // row. The listener is called without a null check, so it must be set first.
                mSelectPosition = position;
                ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBusinessCircleList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(businessCircle, mSelectPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessCircleAdapter.ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessInfo = mBusinessCircleList.get(position);
        holder.mTvItemBusinessCircle.setText(businessInfo.text);
        // The selected state is set in both branches because a recycled holder still carries the
        // previous row's state.
        if (position == mSelectPosition) {
            holder.mTvItemBusinessCircle.setSelected(true);
        } else {
            holder.mTvItemBusinessCircle.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // This gives the same result as size(); the list must be non-null because isEmpty() is
        // called on it.
        return mBusinessCircleList.isEmpty() ? 0 : mBusinessCircleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvItemBusinessCircle;

        ViewHolder(@NonNull View view) {
            super(view);
            mTvItemBusinessCircle = view.findViewById(R.id.tv_item_business_circle);
        }
    }
}
