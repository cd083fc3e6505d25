/*
 * Lets the user pick several bills from a list. A tap toggles the bill in a chosen list held by
 * the adapter. It then hands that whole list to BillChoiceListener and rebinds only the tapped
 * row. onBindViewHolder reads the same chosen list to set each row's check mark and fills in
 * stage, amount, status and date.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.BillModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * description: 未入账单
 */
public class UnpaidBillAdapter extends RecyclerView.Adapter<UnpaidBillAdapter.BillItemViewHolder> {

    /**
     * The caller's list itself; positions index straight into it.
     */
    private List<BillModel> mBillModelList;

    private BillChoiceListener mBillChoiceListener;
    /**
     * Chosen bills in tap order. Membership uses BillModel.equals, so equal bills count as one.
     * The listener receives this same object, so later taps change what it holds.
     */
    private ArrayList<BillModel> mChoiceBillModels;

    public UnpaidBillAdapter(List<BillModel> mBillModelList) {
        this.mBillModelList = mBillModelList;
        mChoiceBillModels = new ArrayList<>();
    }

    public void setBillChoiceListener(BillChoiceListener billChoiceListener) {
        this.mBillChoiceListener = billChoiceListener;
    }

    @Override
    public BillItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BillItemViewHolder billItemViewHolder = new BillItemViewHolder(inflater.inflate(R.layout.item_unpaid_bill,
                parent, false));
        billItemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Layout position is the row's place in the list as currently drawn; NO_POSITION
                // means the holder is detached and the tap is ignored.
                int layoutPosition = billItemViewHolder.getLayoutPosition();
                if (layoutPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                BillModel bill = mBillModelList.get(layoutPosition);
                // Toggle: the first tap on a bill adds it, the second removes it.
                if (mChoiceBillModels.contains(bill)) {
                    mChoiceBillModels.remove(bill);
                } else {
                    mChoiceBillModels.add(bill);
                }
                // Called without a null check, so the listener must be set before any tap.
                mBillChoiceListener.onChoiceBill(mChoiceBillModels);
                // Only the tapped row's check mark changes, so refreshing that one row is enough.
                notifyItemChanged(layoutPosition);
            }
        });
        return billItemViewHolder;
    }

    @Override
    public void onBindViewHolder(BillItemViewHolder holder, int position) {
        BillModel billModel = mBillModelList.get(position);
        if (mChoiceBillModels.contains(billModel)) {
            holder.mTv_choice.setSelected(true);
        } else {
            holder.mTv_choice.setSelected(false);
        }
        //如果skName字段为空则用no字段拼接
        if (StringUtils.isEmpty(billModel.skName)) {
            // For example, no = 3 gives "第3期房租".
            holder.mTvStage.setText(String.format("第%s期房租", billModel.no));
        } else {
            holder.mTvStage.setText(billModel.skName);
        }
        // MessageFormat formats the Double with the default locale's number style, so 1234.5 shows
        // as "1,234.5" in an English locale and 12.3456 is rounded to "12.346".
        holder.mTvBillAmount.setText(MessageFormat.format("{0}", Double.valueOf(billModel.payAmount)));
        holder.mTvBillState.setText(billModel.status);
        holder.mTvBillDate.setText(billModel.dateStartEnd);

    }

    @Override
    public int getItemCount() {
        return mBillModelList.isEmpty() ? 0 : mBillModelList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is never reused for
        // another position, and onCreateViewHolder runs once per position.
        return position;
    }

    public interface BillChoiceListener {
        /**
         * Gets the full chosen list after every toggle, including when it becomes empty.
         */
        void onChoiceBill(ArrayList<BillModel> list);
    }


    static class BillItemViewHolder extends RecyclerView.ViewHolder {

        TextView mTvStage;
        TextView mTvBillAmount;
        TextView mTvBillState;
        TextView mTvBillDate;
        private final TextView mTv_choice;

        BillItemViewHolder(View itemView) {
            super(itemView);
            mTvStage = (TextView) itemView.findViewById(R.id.tv_stage);
            mTvBillAmount = (TextView) itemView.findViewById(R.id.tv_bill_amount);
            mTvBillState = (TextView) itemView.findViewById(R.id.tv_bill_state);
            mTvBillDate = (TextView) itemView.findViewById(R.id.tv_bill_date);
            mTv_choice = itemView.findViewById(R.id.tv_choice);
        }
    }
}
