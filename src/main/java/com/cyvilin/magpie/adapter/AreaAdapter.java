/*
 * Lists the areas of a city as tappable text rows and highlights one of them. A tap records the
 * adapter position in mSelectPosition, reports the AreaInfo and its position to the listener, then
 * redraws every row. The highlight is decided in onBindViewHolder by comparing each row's text
 * with the string given to setSelectChild, so that call determines which row appears selected.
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
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;

public class AreaAdapter extends RecyclerView.Adapter<AreaAdapter.ViewHolder> {

    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> mAreaList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo> mOnItemClickListener;
    /**
     * Text of the area to highlight, compared with each AreaInfo.text on bind; it stays null until
     * setSelectChild is called.
     */
    private String mAreaChild;
    /**
     * -1 means no position has been recorded yet; taps and setSelectPosition overwrite it.
     */
    private int mSelectPosition = -1;

    public AreaAdapter(ArrayList<ResponseAreaInfo.CityInfo.AreaInfo> areaList) {
        mAreaList = areaList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 设置选中的位置
     */
    public void setSelectPosition(int position) {
        this.mSelectPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AreaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_area_list, parent, false);
        AreaAdapter.ViewHolder viewHolder = new AreaAdapter.ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener is invoked without a null check, so it must be set before the first
                // tap.
                mSelectPosition = position;
                ResponseAreaInfo.CityInfo.AreaInfo areaInfo = mAreaList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(areaInfo, mSelectPosition);
                // A full redraw lets any change the listener made, such as a call to
                // setSelectChild, show on every visible row.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo areaInfo = mAreaList.get(position);
        holder.mTvItemArea.setText(areaInfo.text);
        // The highlight follows the text match, not mSelectPosition. Every row whose text equals
        // mAreaChild is selected, and all others are cleared, since recycled views keep their
        // previous state.
        if (StringUtils.isEquals(mAreaChild, areaInfo.text)) {
            holder.mTvItemArea.setSelected(true);
        } else {
            holder.mTvItemArea.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // This gives the same result as size(). The list must be non-null because isEmpty() is
        // called on it.
        return mAreaList.isEmpty() ? 0 : mAreaList.size();
    }

    /**
     * 设置选中的item
     */
    public void setSelectChild(String areaChild) {
        mAreaChild = areaChild;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvItemArea;

        ViewHolder(@NonNull View view) {
            super(view);
            mTvItemArea = view.findViewById(R.id.tv_item_area);
        }
    }
}
