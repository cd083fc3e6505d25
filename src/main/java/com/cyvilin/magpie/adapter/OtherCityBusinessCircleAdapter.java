/*
 * Single-choice list of the business circles in one area, where a tap selects and highlights one
 * circle. mSelectPosition is written by row clicks and by setSelectPosition, and onBindViewHolder
 * marks only that row as selected. A click updates the selection, passes the circle and its
 * position to the listener, and then redraws the whole list.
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

/**
 * <desc>
 * 其它城市代头选择中的-商圈适配器
 *
 */
public class OtherCityBusinessCircleAdapter extends RecyclerView.Adapter<OtherCityBusinessCircleAdapter.ViewHolder> {
    /**
     * -1 is the "nothing chosen" state, and no row matches it.
     */
    private int mSelectPosition = -1;
    /**
     * Held by reference, so the caller replaces or edits this list and then notifies the adapter.
     */
    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mOnItemClickListener;

    public OtherCityBusinessCircleAdapter(ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> businessCircleList) {
        mBusinessCircleList = businessCircleList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;

    }

    /**
     * Sets or clears the selection from outside, for example resetting to -1 when a different area
     * is picked, and redraws every row.
     */
    public void setSelectPosition(int selectPosition){
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_circle_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes from a row that is leaving the list, so the tap is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Updated before the callback, so the listener and the next bind both see the new
                // choice.
                mSelectPosition = position;
                ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBusinessCircleList.get(mSelectPosition);
                //这个点击事件与联动有关， 所以需要传入每一个值用来判断
                mOnItemClickListener.onItemClick(businessCircle, mSelectPosition);
                // Full redraw clears the highlight on the previously chosen row.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBusinessCircleList.get(position);
        holder.mTvItemBusinessCircle.setText(businessCircle.text);
        // Only the text view carries the selected state, and its drawables show the highlight.
        if (position == mSelectPosition){
            holder.mTvItemBusinessCircle.setSelected(true);
        }else {
            holder.mTvItemBusinessCircle.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty. A null list is not handled.
        return mBusinessCircleList.isEmpty() ? 0 : mBusinessCircleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemBusinessCircle;
        ViewHolder(View view) {
            super(view);
            mTvItemBusinessCircle = view.findViewById(R.id.tv_item_business_circle);
        }
    }
}
