/*
 * Shows invoice title names as a multi-select list. Two caller-supplied lists give each row a
 * title and an id at the same index. A tap toggles the row's id and title into selection lists
 * kept by the adapter, and a full refresh then redraws every row's selected state.
 * getSelectTitleList exposes the chosen titles in the order they were picked.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;

import java.util.ArrayList;

/**
 * 发票抬头的adapter
 */
public class InvoiceTitleAdapter extends RecyclerView.Adapter<InvoiceTitleAdapter.ViewHolder> {
    private final Context mContext;
    /**
     * Chosen titles in tap order; kept in step with mSelectIdList by the click handler.
     */
    private ArrayList<String> mSelectTitleList;
    private final ArrayList<String> mTitleList;   //抬头的名称列表
    /**
     * An id is present exactly while its row is selected, and binding reads only this list to
     * decide the selected state.
     */
    private final ArrayList<String> mSelectIdList;
    private final ArrayList<String> mIdList;  //抬头的id列表


    /**
     * titleNames and idList must line up by index. idList must be at least as long as titleNames,
     * because the item count comes from titleNames.
     */
    public InvoiceTitleAdapter(Context context, ArrayList<String> titleNames, ArrayList<String> idList) {
        this.mContext = context;
        this.mTitleList = titleNames;
        mSelectTitleList = new ArrayList<>();
        mSelectIdList=new ArrayList<>();
        this.mIdList = idList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_invoice_title, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                String titleName = mTitleList.get(position);
                String id = mIdList.get(position);

                // A tap on a selected row removes its id and the first equal title. Example:
                // tapping rows with ids "a", then "c", then "a" again leaves only "c" selected.
                // Rows that share an id select and deselect together.
                if(mSelectIdList.contains(id)){
                    mSelectIdList.remove(id);
                    mSelectTitleList.remove(titleName);

                }else {
                    mSelectIdList.add(id);
                    mSelectTitleList.add(titleName);
                }
                // A full refresh rebinds every row's selected state, not just the tapped row's.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String titleName=mTitleList.get(position);
        String id=mIdList.get(position);
        holder.mTvName.setText(titleName);

        // The selected state is set on every bind, in both directions, so a recycled holder never
        // keeps another row's state.
        if (mSelectIdList.contains(id)) {
            holder.mTvName.setSelected(true);
        }else {
            holder.mTvName.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mTitleList.isEmpty() ? 0 : mTitleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView mTvName;

        ViewHolder(@NonNull View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public ArrayList<String> getSelectTitleList(){
        return mSelectTitleList;
    }
}
