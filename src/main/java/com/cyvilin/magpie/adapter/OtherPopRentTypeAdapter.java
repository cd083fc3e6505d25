/*
 * Shows rent-type options as a single-choice list, where the chosen row's text is in the selected
 * state and shows a tick. A tap stores the holder's current adapter position as the selection and
 * reports the option and index to the listener. It then rebinds all rows so the old choice loses
 * its tick. setSelectPosition sets the choice from outside and rebinds the same way.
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
import com.cyvilin.magpie.model.RentTypeModel;

import java.util.List;

public class OtherPopRentTypeAdapter extends RecyclerView.Adapter<OtherPopRentTypeAdapter.ViewHolder> {

    private List<RentTypeModel> mSortList;
    /**
     * -1 selects nothing, so no tick shows until a tap or setSelectPosition.
     */
    private int mSelectPosition = -1;
    private RecyclerViewOnItemClickListener<RentTypeModel> mOnItemClickListener;

    public OtherPopRentTypeAdapter(List<RentTypeModel> sortList) {
        mSortList = sortList;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Rebinding everything is how the previously ticked row, at any position, gets cleared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_sort, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time because holders are recycled; a NO_POSITION tap,
                // for a row being removed or not yet laid out, is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                RentTypeModel sort = mSortList.get(mSelectPosition);
                // The listener must be set before the first tap; it gets the same index that is
                // now the selection.
                mOnItemClickListener.onItemClick(sort, mSelectPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RentTypeModel pair = mSortList.get(position);
        holder.tv_sort_range.setText(pair.text);
        // Both branches set the text state and the tick visibility, because a recycled holder
        // keeps whatever the previous row left. For example, with selection 1, row 1 shows the
        // tick and rows 0 and 2 hide it with GONE.
        if (position == mSelectPosition) {
            holder.tv_sort_range.setSelected(true);
            holder.mIvTick.setVisibility(View.VISIBLE);
        } else {
            holder.tv_sort_range.setSelected(false);
            holder.mIvTick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, with 0 for an empty list.
        return mSortList.isEmpty() ? 0 : mSortList.size();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<RentTypeModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sort_range;
        private final ImageView mIvTick;

        ViewHolder(@NonNull View view) {
            super(view);
            tv_sort_range = view.findViewById(R.id.tv_sort_range);
            mIvTick = view.findViewById(R.id.iv_tick);
        }
    }
}
