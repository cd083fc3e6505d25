/*
 * Shows a list of refund lines, each a name and a value, where rows whose name matches one of the
 * two category strings in the switches can expand to reveal a nested list of child items. Binding
 * always starts a row collapsed, with the arrow shown only on expandable rows. A tap on a row
 * toggles its nested RecyclerView. For the expandable categories, the tap also builds a fresh
 * RefundableItemAdapter over that row's child list through showList. The bind path and the click
 * path switch on the same two strings, so they must change together.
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
 * Package : com.cyvilin.magpie.adapter
 * 描述 : 应退金额
 */
public class RefundableAmountAdapter extends RecyclerView.Adapter<RefundableAmountAdapter.ViewHolder> {

    /**
     * Backing list read by position and kept by reference, so it must be non-null and must not
     * change size without the matching notify call.
     */
    private List<CostDateilModel.YtBean> mData;
    private final Context mContext;
    private RecyclerViewOnItemClickListener<CostDateilModel.YtBean> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<CostDateilModel.YtBean> listener) {
        this.mOnItemClickListener = listener;
    }

    public RefundableAmountAdapter(Context context, List<CostDateilModel.YtBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_refundable, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        // The toggle runs before the position check, so a tap flips visibility even when the
        // holder has no adapter position. Each tap on an expandable row replaces the nested
        // adapter, whether the row is opening or closing.
        holder.itemView.setOnClickListener(v -> {
            if (holder.mRvRefundableItemList.getVisibility() == View.GONE) {
                holder.mRvRefundableItemList.setVisibility(View.VISIBLE);
            } else {
                holder.mRvRefundableItemList.setVisibility(View.GONE);
            }
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CostDateilModel.YtBean model = mData.get(position);
            // model.name must be non-null here, because a switch on a null String throws
            // NullPointerException.
            switch (model.name) {
                case "生活费用":
                case "其他费用":
                    showList(holder, model.list);
                    break;
                default:
                    break;
            }
        });
        return holder;
    }

    /**
     * Attaches a new vertical layout manager and a new child adapter to the row's nested list on
     * every call; nothing is cached between taps.
     */
    private void showList(ViewHolder holder, List<CostDateilModel.YtBean.ListBean> childList) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        holder.mRvRefundableItemList.setLayoutManager(manager);
        RefundableItemAdapter adapter = new RefundableItemAdapter(mContext, childList);
        holder.mRvRefundableItemList.setAdapter(adapter);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CostDateilModel.YtBean model = mData.get(position);
        holder.tv_key.setText(model.name);
        holder.tv_value.setText(model.value);
        // Collapsing the nested list and detaching its adapter on every bind keeps a recycled
        // holder from showing the child list of the row it displayed before.
        holder.mRvRefundableItemList.setVisibility(View.GONE);
        holder.mRvRefundableItemList.setAdapter(null);
        switch (model.name) {
            case "生活费用":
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_key;

        private TextView tv_value;
        private final RecyclerView mRvRefundableItemList;
        private final ImageView mIvArrows;


        ViewHolder(View view) {
            super(view);
            tv_key = view.findViewById(R.id.tv_key);
            tv_value = view.findViewById(R.id.tv_value);
            mIvArrows = view.findViewById(R.id.iv_arrows);
            mRvRefundableItemList = view.findViewById(R.id.rv_refundable_item_list);
        }
    }
}
