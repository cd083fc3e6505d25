/*
 * Lists sort-order choices as text rows with one highlighted entry, starting with the first. A tap
 * records the tapped index, hands that row's SortTypeModel to the listener and rebinds everything,
 * so only the new row shows as selected. setSelectPosition moves the highlight from outside
 * without going through the listener. The list is held by reference, and its contents are read on
 * every bind.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SortTypeModel;

import java.util.List;

public class PopSortAdapter extends RecyclerView.Adapter<PopSortAdapter.ViewHolder> {
    private List<SortTypeModel> mSortList;
    /**
     * Index of the highlighted sort option. A value with no matching row leaves every label
     * unselected.
     */
    private int mSelectPosition = 0;

    private RecyclerViewOnItemClickListener<SortTypeModel> mOnItemClickListener;

    /**
     * Rebinds all rows so the previous highlight is cleared along with the new one being drawn.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public PopSortAdapter(List<SortTypeModel> sortList) {
        mSortList = sortList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_sort, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position of a reused holder; a tap during a pending change
                // gives NO_POSITION and is dropped.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Updated before the listener call and the rebind, so the redraw below highlights
                // the tapped row.
                mSelectPosition = position;
                SortTypeModel sortTypeModel = mSortList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(sortTypeModel,mSelectPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SortTypeModel sortTypeModel = mSortList.get(position);
        holder.tv_sort_range.setText(sortTypeModel.text);
        //选中状态
        if (position == mSelectPosition) {
            // Setting both states on every bind keeps recycled holders from showing another row's
            // selection.
            holder.tv_sort_range.setSelected(true);
        }else {
            holder.tv_sort_range.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mSortList.isEmpty()?0:mSortList.size();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SortTypeModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_sort_range;
        ViewHolder(View itemView) {
            super(itemView);
            tv_sort_range =itemView.findViewById(R.id.tv_sort_range);
        }
    }
}
