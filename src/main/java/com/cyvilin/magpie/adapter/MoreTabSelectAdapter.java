/*
 * Shows tabs as toggle chips, and any number of them can be selected at once. Each click on a
 * chip's text adds the tab to the selection, or removes it if it is already present, then redraws.
 * getSelect joins the chosen tab ids into one string and clearSelect empties the selection.
 * Membership uses List.contains, so matching follows MoreTabModel's equals.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.MoreTabModel;

import java.util.ArrayList;
import java.util.List;

public class MoreTabSelectAdapter extends RecyclerView.Adapter<MoreTabSelectAdapter.ViewHolder> {

    private List<MoreTabModel> mMoreTabModelList;
    /**
     * 选中内容
     */
    private List<MoreTabModel> mSelectPosition = new ArrayList<>();

    public MoreTabSelectAdapter(List<MoreTabModel> moreTabModelList) {
        mMoreTabModelList = moreTabModelList;
    }

    /**
     * Adds without checking for an existing entry, so calling it twice with the same tab stores it
     * twice. One click then removes only one copy, and the tab stays highlighted.
     */
    public void setSelectPosition(MoreTabModel moreTabModel) {
        mSelectPosition.add(moreTabModel);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_tab, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewInflate);
        viewHolder.mTvMoreTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                MoreTabModel moreTabModel = mMoreTabModelList.get(adapterPosition);
                // Toggle: a tab not yet selected is added, and a selected one is removed.
                if (mSelectPosition.isEmpty()) {
                    mSelectPosition.add(moreTabModel);
                } else {
                    if (mSelectPosition.contains(moreTabModel)) {
                        mSelectPosition.remove(moreTabModel);
                    } else {
                        mSelectPosition.add(moreTabModel);
                    }
                }
                // Redraws all rows because the toggled row's selected look comes only from
                // onBindViewHolder.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MoreTabModel moreTabModel = mMoreTabModelList.get(position);
        holder.mTvMoreTab.setText(moreTabModel.tabName);

        if (mSelectPosition.contains(moreTabModel)) {
            holder.mTvMoreTab.setSelected(true);
        } else {
            holder.mTvMoreTab.setSelected(false);
        }

    }

    @Override
    public int getItemCount() {
        return mMoreTabModelList.isEmpty() ? 0 : mMoreTabModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvMoreTab;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvMoreTab = itemView.findViewById(R.id.tv_more_tab);
        }
    }

    /**
     * Returns an empty string when nothing is selected. Otherwise the ids follow selection order,
     * each with a trailing comma; for example, tabs with ids 3 then 7 give "3,7,".
     */
    public String getSelect() {
        if (mSelectPosition.isEmpty()) {
            return "";
        }
        StringBuilder select = new StringBuilder();
        for (MoreTabModel tabModel : mSelectPosition) {
            select.append(tabModel.tabId).append(",");
        }
        return select.toString();
    }

    /**
     * Empties the selection and redraws, so every chip shows as unselected.
     */
    public void clearSelect() {
        mSelectPosition.clear();
        notifyDataSetChanged();
    }
}
