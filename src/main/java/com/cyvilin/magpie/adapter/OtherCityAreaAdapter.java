/*
 * Single-choice list of the areas in one city, where tapping a row selects it and highlights it.
 * mSelectPosition holds the chosen row, either from a click or from setSelectPosition. Each bind
 * compares the position against mSelectPosition to set the row's selected state. A click stores
 * the position, hands the area and position to the listener, and redraws every row so the old
 * highlight clears.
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

import java.util.List;

/**
 * <desc>
 * 其它城市代头选择中的-区域适配器
 *
 */
public class OtherCityAreaAdapter extends RecyclerView.Adapter<OtherCityAreaAdapter.ViewHolder> {

    private List<ResponseAreaInfo.CityInfo.AreaInfo> mAreaList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo> mOnItemClickListener;
    /**
     * -1 means no area is selected, so every row draws unselected.
     */
    private int mSelectPosition = -1;

    public OtherCityAreaAdapter(List<ResponseAreaInfo.CityInfo.AreaInfo> areaList) {
        mAreaList = areaList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo> onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Lets the caller pick or clear the selection, for example when restoring an earlier choice.
     * Passing -1 clears it.
     */
    public void setSelectPosition(int position){
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row being removed reports NO_POSITION and is skipped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The selection is stored before the callback, so the listener sees the new
                // position if it reads the adapter state.
                mSelectPosition = position;
                ResponseAreaInfo.CityInfo.AreaInfo areaInfo = mAreaList.get(mSelectPosition);
                //这个点击事件与联动有关， 所以需要传入每一个值用来判断
                mOnItemClickListener.onItemClick(areaInfo, mSelectPosition);

                // Redraws all rows so only the newly chosen row keeps the selected state.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo areaInfo = mAreaList.get(position);
        holder.mTvItemArea.setText(areaInfo.text);
        if (position == mSelectPosition) {
            holder.mTvItemArea.setSelected(true);
        } else {
            holder.mTvItemArea.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty. The list must not be null.
        return mAreaList.isEmpty() ? 0 : mAreaList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemArea;
        ViewHolder(View view) {
            super(view);
            mTvItemArea = view.findViewById(R.id.tv_item_area);
        }
    }
}
