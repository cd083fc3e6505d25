/*
 * Shows company names as one-line rows. The adapter owns its backing list, which setCompanyList
 * replaces as a whole. Taps go to an optional listener along with the tapped name and its
 * position.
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

import java.util.ArrayList;
import java.util.List;

public class CompanyNameAdapter extends RecyclerView.Adapter<CompanyNameAdapter.ViewHolder> {
    /**
     * Owned by the adapter. setCompanyList copies the elements in, so the caller's list can change
     * afterwards without affecting the rows.
     */
    private List<String> mCompanyList = new ArrayList<>();
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener;

    public void setCompanyList(List<String> companyList) {
        // The isEmpty check only skips clear() on an empty list. companyList must be non-null,
        // because ArrayList.addAll(null) throws after the old entries have already been cleared.
        if (!mCompanyList.isEmpty()) {
            mCompanyList.clear();
        }
        mCompanyList.addAll(companyList);
        // Full refresh with no per-item animations, since the adapter does not work out which rows
        // changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                if (mOnItemClickListener != null) {
                    // Position is read at tap time. NO_POSITION is returned for a row that is
                    // being removed, and the early return keeps get(-1) from running.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String company = mCompanyList.get(position);
                    mOnItemClickListener.onItemClick(company, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String company = mCompanyList.get(position);
        holder.mTvCompanyName.setText(company);
    }

    @Override
    public int getItemCount() {
        return mCompanyList.size();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCompanyName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCompanyName = itemView.findViewById(R.id.tv_company_name);
        }
    }
}
