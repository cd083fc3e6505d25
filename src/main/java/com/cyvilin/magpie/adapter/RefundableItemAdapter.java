/*
 * Plain adapter that renders each child entry of a refund category as a name and value pair in
 * item_cost_child rows. RefundableAmountAdapter creates one each time a category row is tapped and
 * hands it that row's child list.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CostDateilModel;

import java.util.List;

/**
 * Package : com.cyvilin.magpie.adapter
 * 描述 : 公用退费项详情
 */
public class RefundableItemAdapter extends RecyclerView.Adapter<RefundableItemAdapter.ViewHolder> {


    private final Context mContext;
    /**
     * Child entries, shown in order and kept by reference, so a null list makes getItemCount
     * throw.
     */
    private List<CostDateilModel.YtBean.ListBean> mData;
    private RecyclerViewOnItemClickListener<CostDateilModel.YtBean.ListBean> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CostDateilModel.YtBean.ListBean> listener) {
        this.mOnItemClickListener = listener;
    }

    public RefundableItemAdapter(Context context, List<CostDateilModel.YtBean.ListBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cost_child, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind sets both text fields, so a recycled row never keeps text from an earlier
        // entry.
        CostDateilModel.YtBean.ListBean model = mData.get(position);
        holder.tv_key.setText(model.name);
        holder.tv_value.setText(model.value);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Caches the two text views once per inflated row, so binding avoids repeated findViewById
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_key;
        private TextView tv_value;

        ViewHolder(View view) {
            super(view);
            tv_key = view.findViewById(R.id.tv_key);
            tv_value = view.findViewById(R.id.tv_value);
        }
    }
}
