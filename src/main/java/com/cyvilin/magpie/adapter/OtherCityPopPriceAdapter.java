/*
 * Lists price ranges in a popup as single-choice items: the row at mSelectPosition is drawn
 * selected and every other row unselected. A tap stores the tapped position as the new selection
 * and reports the range and position to the listener from setOnItemClickListener. It then
 * refreshes all rows, so the old and new selections both redraw. setSelectPosition lets the caller
 * restore a choice the same way.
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
import com.cyvilin.magpie.model.PrinceRangeModel;

import java.util.List;

public class OtherCityPopPriceAdapter extends RecyclerView.Adapter<OtherCityPopPriceAdapter.ViewHolder> {

    private List<PrinceRangeModel> mPriceList;
    /**
     * Starts at 0, so the first range shows selected before any tap or setSelectPosition call.
     */
    private int mSelectPosition = 0;
    private RecyclerViewOnItemClickListener<PrinceRangeModel> mOnItemClickListener;

    public OtherCityPopPriceAdapter(List<PrinceRangeModel> priceRangeModels) {
        this.mPriceList = priceRangeModels;
    }

    /**
     * Any value outside the list range matches no row and leaves every range unselected.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_other_pop_price, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stored before the refresh below, so the tapped row is drawn selected on the
                // redraw.
                mSelectPosition = position;
                PrinceRangeModel model = mPriceList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(model, mSelectPosition);
                // A full refresh is needed because the previously selected row, wherever it is,
                // must also redraw unselected.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tv_price_range.setText(mPriceList.get(position).text);
        // Both branches set the flag because recycled holders keep their last selected state.
        if (position == mSelectPosition) {
            holder.tv_price_range.setSelected(true);
        } else {
            holder.tv_price_range.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows for an empty list; otherwise the list size.
        return mPriceList.isEmpty() ? 0 : mPriceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_price_range;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_price_range = itemView.findViewById(R.id.tv_price_range);
        }
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<PrinceRangeModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
