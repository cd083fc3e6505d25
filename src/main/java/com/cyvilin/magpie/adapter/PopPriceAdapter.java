/*
 * Lists price-range choices as text rows and keeps one index selected, starting with the first. A
 * tap stores the tapped position, passes that row's model to the listener and rebinds all rows.
 * setSelectPosition lets the caller move the highlight from outside in the same way.
 * onBindViewHolder turns the stored index into each label's selected state. The list is kept by
 * reference, so its contents are read again on each bind.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.PrinceRangeModel;

import java.util.List;

public class PopPriceAdapter extends RecyclerView.Adapter<PopPriceAdapter.ViewHolder>{
    private List<PrinceRangeModel> mPriceList;
    /**
     * Highlighted row index. It is not checked against the list size, so a value outside 0..size-1
     * leaves no row selected.
     */
    private int mSelectPosition = 0;

    private RecyclerViewOnItemClickListener<PrinceRangeModel> mOnItemClickListener;

    /**
     * The full rebind redraws both the old and the new rows; for example, moving from 0 to 2
     * clears row 0 and selects row 2 in one pass.
     */
    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    public PopPriceAdapter(List<PrinceRangeModel> priceList){
        mPriceList = priceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_price, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is looked up at tap time because holders are recycled; NO_POSITION
                // means the row is mid-change, so the tap is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stored first, then used both to fetch the model and as the index given to the
                // listener.
                mSelectPosition = position;
                PrinceRangeModel priceRangeModel = mPriceList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(priceRangeModel,mSelectPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PrinceRangeModel priceRangeModel = mPriceList.get(position);
        holder.tv_price_range.setText(priceRangeModel.text);
        //选中状态
        if (position == mSelectPosition) {
            // Both states are set explicitly so a recycled holder never keeps the highlight of the
            // row it showed before.
            holder.tv_price_range.setSelected(true);
        }else {
            holder.tv_price_range.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return mPriceList.isEmpty()?0:mPriceList.size();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<PrinceRangeModel> onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_price_range;

        ViewHolder(View itemView) {
            super(itemView);
            tv_price_range = itemView.findViewById(R.id.tv_price_range);
        }
    }
}
