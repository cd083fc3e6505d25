/*
 * Shows the same list of dictionary labels as the lease picker, but the highlight test looks up
 * each entry's dictLabel in the caller's list, so that list must hold labels rather than codes.
 * Clicks are forwarded to the listener with the tapped entry and position without changing any
 * state. The caller decides the new selection and hands it back through setSelectId.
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
import com.cyvilin.magpie.model.house.ResDictBean;

import java.util.ArrayList;
import java.util.List;

public class MoreOrientationAdapter extends RecyclerView.Adapter<MoreOrientationAdapter.ViewHolder> {

    private final List<ResDictBean.DictBean> mData;
    private RecyclerViewOnItemClickListener<ResDictBean.DictBean> mOnItemClickListener = null;

    /**
     * Labels to show as selected; the list is empty by default, so no row starts highlighted.
     */
    private List<String> mIdData = new ArrayList<>();

    public MoreOrientationAdapter(List<ResDictBean.DictBean> data) {
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResDictBean.DictBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Position is read at click time because the holder may since have been
                    // rebound to another row; NO_POSITION means it is detached or pending.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ResDictBean.DictBean select = mData.get(position);
                    mOnItemClickListener.onItemClick(select, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResDictBean.DictBean select = mData.get(position);
        holder.mTvItemMore.setText(select.dictLabel);

        // A row whose dictLabel is in mIdData is selected; the else branch clears state left on a
        // recycled view.
        if (mIdData.contains(select.dictLabel)) {
            holder.mTvItemMore.setSelected(true);
        } else {
            holder.mTvItemMore.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvItemMore;

        public ViewHolder(@NonNull View view) {
            super(view);
            mTvItemMore = view.findViewById(R.id.tv_item_more);
        }
    }

    /**
     * Stores the caller's list by reference and rebinds all rows to refresh the highlight.
     */
    public void setSelectId(List<String> mIdData) {
        this.mIdData = mIdData;
        notifyDataSetChanged();
    }
}
