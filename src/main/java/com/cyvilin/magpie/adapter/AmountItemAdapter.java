/*
 * Displays the second-level fee entries of one first-level fee as key/value text rows, one row per
 * ListBeanX in the list given to the constructor. AmountReceivableAdapter builds a new instance
 * over a category's nested list each time that category row is tapped, and installs it on the
 * row's inner RecyclerView. The list is held by reference, so the row count and contents follow
 * whatever that list holds when RecyclerView asks for them.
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
 * 费用二级列表适配器
 */
public class AmountItemAdapter extends RecyclerView.Adapter<AmountItemAdapter.ViewHolder> {

    private final Context mContext;
    private List<CostDateilModel.YsBean.ListBeanX> mData;
    private RecyclerViewOnItemClickListener<CostDateilModel.YsBean.ListBeanX> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CostDateilModel.YsBean.ListBeanX> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AmountItemAdapter(Context context, List<CostDateilModel.YsBean.ListBeanX> recyclerData) {
        this.mContext = context;
        this.mData = recyclerData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_cost_child, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row puts the entry's name in tv_key and its value in tv_value; RecyclerView only
        // asks for positions below getItemCount, so the index is always within the list.
        CostDateilModel.YsBean.ListBeanX ysBean = mData.get(position);
        holder.tv_key.setText(ysBean.name);
        holder.tv_value.setText(ysBean.value);


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, which must be non-null because size() is
        // called on it directly.
        return mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated item_cost_child view, so binding only has to set text.
         */
        private TextView tv_key, tv_value;

        ViewHolder(View view) {
            super(view);
            tv_key = view.findViewById(R.id.tv_key);
            tv_value = view.findViewById(R.id.tv_value);
        }

    }
}
