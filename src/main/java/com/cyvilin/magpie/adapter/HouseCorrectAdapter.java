/*
 * Lets the user pick any number of house-error categories from a list, with each tap toggling that
 * item's selected state. Picks are kept in a separate list that the caller reads back with
 * getSelectList. Until setData supplies items, the count is zero, so nothing binds. After each
 * toggle the whole list is redrawn, so the selected state matches the picks.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.HouseErrorModel;

import java.util.ArrayList;
import java.util.List;

public class HouseCorrectAdapter extends RecyclerView.Adapter<HouseCorrectAdapter.ViewHolder> {
    private List<HouseErrorModel> mHouseErrorModels;
    private Context mContext;
    /**
     * This list is created empty in the constructor and is never replaced. Items in it are matched
     * with List.contains, so matching relies on HouseErrorModel equality.
     */
    private List<HouseErrorModel> mSelectList;

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvHouseError;

        public ViewHolder(View view) {
            super(view);
            mTvHouseError = (TextView) view.findViewById(R.id.tv_house_error);
        }
    }

    public HouseCorrectAdapter(Context context) {
        mContext = context;
        mSelectList = new ArrayList<>();
    }

    /**
     * The new list replaces the old one, but the picks are not cleared, so a pick keeps its state
     * if an equal item is in the new data.
     */
    public void setData(List<HouseErrorModel> houseErrorModels) {
        mHouseErrorModels = houseErrorModels;
        notifyDataSetChanged();
    }

    /**
     * The live list is returned, so changes the caller makes to it affect which rows show as
     * selected on the next bind.
     */
    public List<HouseErrorModel> getSelectList() {
        return mSelectList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_house_correct, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mTvHouseError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position= viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HouseErrorModel houseErrorModel = mHouseErrorModels.get(position);
                // The tap toggles the pick: an item not yet picked is added, and a second tap
                // removes it.
                if (!mSelectList.contains(houseErrorModel)) {
                    mSelectList.add(houseErrorModel);
                }else {
                    mSelectList.remove(houseErrorModel);
                }
                // A full refresh rebinds every row, so the selected state drawn in
                // onBindViewHolder follows the change.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseErrorModel houseErrorModel = mHouseErrorModels.get(position);
        holder.mTvHouseError.setText(houseErrorModel.dictName);
        // The selected state is set in both branches, so a recycled view never keeps the state of
        // another item.
        if (mSelectList.contains(houseErrorModel)) {
            holder.mTvHouseError.setSelected(true);
        }else {
            holder.mTvHouseError.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called, counts as zero items.
        return mHouseErrorModels == null ? 0 : mHouseErrorModels.size();
    }
}
