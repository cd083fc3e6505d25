/*
 * Lists CollectBean rows with an optional checkbox mode for picking several of them. The selection
 * lives in mSelectAttentionModelList and alone decides each checkbox's state on bind. Checkbox
 * clicks edit the selection and report through AllCheckListener whether every row is now selected.
 * setAllCheck, setShowCheck, setCheckHaveToRent and setAttentionModelList reset or fill the
 * selection from outside, while taps on a row's root go to the item click listener.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.CollectBean;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.ViewHolder> {

    private       boolean mIsShow;
    /**
     * Null until setAttentionModelList is called; getItemCount treats null as an empty list.
     */
    private       List<CollectBean.RowsBean> mAttentionModelList;
    private       boolean mIsCheckAll;
    /**
     * Selected rows are compared with List.contains and remove, so matching follows
     * CollectBean.RowsBean's equals.
     */
    private       List<CollectBean.RowsBean> mSelectAttentionModelList;
    private       AllCheckListener           mAllCheckListener;
    private       boolean                    mIsCheckHaveToRent;
    private       Context                    mContext;
    private       RecyclerViewOnItemClickListener<CollectBean.RowsBean> mOnItemClickListener;

    public MyAttentionAdapter(Context context, AllCheckListener allCheckListener) {
        mContext = context;
        mAllCheckListener = allCheckListener;
        mSelectAttentionModelList = new ArrayList<>();
    }

    public void setShowCheck(boolean isShow) {
        mIsShow = isShow;
        if (!isShow) {
            mIsCheckAll = false;
            mIsCheckHaveToRent = false;
            clearSelect();
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty or null list. Checking replaces the selection with every row.
     * Unchecking clears it only when all rows are selected, so a partial choice survives; for
     * example, with 5 rows and 4 chosen, the 4 stay selected.
     */
    public void setAllCheck(boolean checked) {
        if (getItemCount() == 0) return;
        mIsCheckAll = checked;
        if (checked) {
            // Enabling select-all turns the have-to-rent flag off.
            mIsCheckHaveToRent = false;
            clearSelect();
            mSelectAttentionModelList.addAll(mAttentionModelList);
            notifyDataSetChanged();
        } else if (mSelectAttentionModelList.size() == getItemCount()) {
            clearSelect();
            notifyDataSetChanged();
        }
    }

    /**
     * Any change of this flag drops the current selection, whether the flag is turned on or off.
     */
    public void setCheckHaveToRent(boolean checked) {
        mIsCheckHaveToRent = checked;
        clearSelect();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CollectBean.RowsBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_attention, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mClRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    CollectBean.RowsBean collectItems = mAttentionModelList.get(adapterPosition);
                    mOnItemClickListener.onItemClick(collectItems, adapterPosition);
                }
            }
        });
        viewHolder.mCbAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                CollectBean.RowsBean collectItems = mAttentionModelList.get(adapterPosition);
                // A CheckBox toggles before its click listener runs, so isChecked here gives the
                // new state.
                if (viewHolder.mCbAttention.isChecked()) {
                    // The contains guard prevents a duplicate entry, which would break the size
                    // comparison below.
                    if (!mSelectAttentionModelList.contains(collectItems)) {
                        mSelectAttentionModelList.add(collectItems);
                    }
                } else {
                    mSelectAttentionModelList.remove(collectItems);
                }
                // Example: with 3 rows, checking the last unchecked one makes the size 3 and
                // reports true, while unchecking any row reports false. The listener is called on
                // every click, so it must not be null.
                if (mSelectAttentionModelList.size() == getItemCount()) {
                    mAllCheckListener.allCheck(true);
                } else {
                    mAllCheckListener.allCheck(false);
                }
            }
        });
        return viewHolder;
    }

    /**
     * Returns the live list, not a copy, so the caller's changes alter which rows show as checked
     * after the next refresh.
     */
    public List<CollectBean.RowsBean> getSelectAttentionModelList() {
        return mSelectAttentionModelList;
    }

    /**
     * Used by every reset path; it does not redraw, so each caller follows it with
     * notifyDataSetChanged.
     */
    private void clearSelect() {
        if (!mSelectAttentionModelList.isEmpty()) mSelectAttentionModelList.clear();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CollectBean.RowsBean collectItems = mAttentionModelList.get(position);

        String uptName = collectItems.uptName;
        // Falls back to the description when StringUtils reports uptName as empty.
        holder.mTvAttentionPlotName.setText((StringUtils.isEmpty(uptName))?collectItems.description:uptName);

        String bidPrice = collectItems.bidPrice;
        // An empty bid price hides the price view. The else branch restores VISIBLE because a
        // recycled view may have been hidden.
        if (StringUtils.isEmpty(bidPrice)) {
            holder.mTvItemAttentionPrince.setVisibility(View.GONE);
        } else {
            holder.mTvItemAttentionPrince.setVisibility(View.VISIBLE);
            // Example: a bidPrice of 3000 renders as ¥ 3000元/月.
            holder.mTvItemAttentionPrince.setText("¥ " + bidPrice + "元/月");
        }
        holder.mTvHouseInfo.setText(collectItems.space + "㎡");

        holder.mTvHouseSignDate.setText(collectItems.description);
        if (mIsShow) {
            holder.mCbAttention.setVisibility(View.VISIBLE);
        } else {
            holder.mCbAttention.setVisibility(View.GONE);
        }
        // The checked state is rebuilt from the selection on each bind, so recycled checkboxes
        // never keep another row's tick.
        if (mSelectAttentionModelList.contains(collectItems)) {
            holder.mCbAttention.setChecked(true);
        } else {
            holder.mCbAttention.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return mAttentionModelList == null ? 0 : mAttentionModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout mClRoot;
        private final CheckBox         mCbAttention;
        private final ImageView        mIvItemHouse;
        private final TextView         mTvAttentionPlotName;
        private final TextView         mTvItemAttentionPrince;
        private final TextView         mTvHouseInfo;
        private final TextView         mTvHouseSignDate;
        private final TextView         mTvHouseState;
        private final ImageView        mIvVr;

        public ViewHolder(@NonNull View view) {
            super(view);
            mClRoot = view.findViewById(R.id.cl_root);
            mCbAttention = view.findViewById(R.id.cb_attention);
            mIvItemHouse = view.findViewById(R.id.iv_item_house);
            mTvAttentionPlotName = view.findViewById(R.id.tv_attention_plot_name);
            mTvItemAttentionPrince = view.findViewById(R.id.tv_item_attention_prince);
            mTvHouseInfo = view.findViewById(R.id.tv_house_info);
            mTvHouseSignDate = view.findViewById(R.id.tv_house_sign_date);
            mTvHouseState = view.findViewById(R.id.tv_house_state);
            mIvVr = view.findViewById(R.id.iv_vr);
        }
    }

    public interface AllCheckListener {
        void allCheck(boolean isAllCheck);
    }

    /**
     * Replaces the rows, keeping the list by reference, and drops the old selection before
     * redrawing, since its entries may belong to the previous list.
     */
    public void setAttentionModelList(List<CollectBean.RowsBean> attentionModelList) {
        mAttentionModelList = attentionModelList;
        clearSelect();
        notifyDataSetChanged();
    }
}
