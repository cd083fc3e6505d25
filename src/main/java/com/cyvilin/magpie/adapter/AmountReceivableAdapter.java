/*
 * Shows the first-level fee list, where each YsBean row has a name and a value. Rows for two named
 * categories show an arrow and can expand an inner RecyclerView of their ListBeanX children.
 * onBindViewHolder resets every row to collapsed and sets the arrow from the name. The click
 * handler set in onCreateViewHolder flips the inner list's visibility and, for those two
 * categories, calls showList to attach a fresh AmountItemAdapter. Expansion state is kept only in
 * the views, so a row that scrolls away and is bound again comes back collapsed.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.CostDateilModel;

import java.util.List;

/**
 * 费用一级列表适配器
 */
public class AmountReceivableAdapter extends RecyclerView.Adapter<AmountReceivableAdapter.ViewHolder> {

    public Context mContext;
    private List<CostDateilModel.YsBean> mData;
    private RecyclerViewOnItemClickListener<CostDateilModel.YsBean> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CostDateilModel.YsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public AmountReceivableAdapter(Context context, List<CostDateilModel.YsBean> recyclerData) {
        this.mContext = context;
        this.mData = recyclerData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_amount, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        //整个item的点击
        view.setOnClickListener(v -> {
            // Expanded state lives only in the nested list's visibility. onBindViewHolder
            // collapses it, so a reused holder starts with its nested list hidden.
            if (viewHolder.mRv_amount_item_list.getVisibility() == View.GONE) {
                viewHolder.mRv_amount_item_list.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mRv_amount_item_list.setVisibility(View.GONE);
            }
            // The position is read after the toggle, so a click on a row that is being removed
            // still flips its visibility before returning early.
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // For the two categories the child adapter is rebuilt on every click, including a
            // click that collapses the row. For any other name the inner list is toggled but no
            // adapter is attached, and binding hides the arrow on such rows.
            CostDateilModel.YsBean ysBean = mData.get(adapterPosition);
            String name = ysBean.name;
            //如果一级标题是生活费用或其他费用就显示二级列表
            switch (name) {
                case "生活费用":
                    List<CostDateilModel.YsBean.ListBeanX> listBeanXES = ysBean.list;
                    showList(viewHolder, listBeanXES);
                    break;
                case "其他费用":
                    List<CostDateilModel.YsBean.ListBeanX> listBeanXES1 = ysBean.list;
                    showList(viewHolder, listBeanXES1);
                    break;
                default:

                    break;
            }
        });
        return viewHolder;
    }

    //展示二级列表
    private void showList(ViewHolder holder, List<CostDateilModel.YsBean.ListBeanX> list) {
        // Each call replaces any earlier layout manager and adapter with new ones, so the inner
        // list always shows the current contents of ysBean.list, which is passed by reference.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        holder.mRv_amount_item_list.setLayoutManager(linearLayoutManager);

        AmountItemAdapter amountItemAdapter = new AmountItemAdapter(mContext, list);
        holder.mRv_amount_item_list.setAdapter(amountItemAdapter);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CostDateilModel.YsBean ysBean = mData.get(position);
        holder.tv_key.setText(ysBean.name);
        holder.tv_value.setText(ysBean.value);
        // Collapsing on every bind keeps a recycled holder from showing the previous row's
        // expanded children.
        holder.mRv_amount_item_list.setVisibility(View.GONE);
        String name = ysBean.name;
        //根据一级item名称展示箭头
        switch (name) {
            // The arrow's visibility is set in every branch, including default, because one holder
            // is reused across rows with different names.
            case "生活费用":
                holder.mIvArrows.setVisibility(View.VISIBLE);
                break;
            case "其他费用":
                holder.mIvArrows.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mIvArrows.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the key and value text, the arrow and the inner list from item_amount. The click
     * handler reaches the inner list through the holder instance captured when the holder was
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_key, tv_value;
        private final ImageView mIvArrows;
        private final RecyclerView mRv_amount_item_list;

        ViewHolder(View view) {
            super(view);
            tv_key = view.findViewById(R.id.tv_key);
            tv_value = view.findViewById(R.id.tv_value);
            mIvArrows = view.findViewById(R.id.iv_arrows);
            mRv_amount_item_list = view.findViewById(R.id.rv_amount_item_list);
        }

    }
}
