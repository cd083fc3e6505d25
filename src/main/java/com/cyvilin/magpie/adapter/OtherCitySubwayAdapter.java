/*
 * Lists subway lines for another city, with at most one line marked selected. A tap records the
 * tapped position, reports the line and position to the listener from setOnItemClickListener, and
 * refreshes every row. Binding compares each position with mSelectPosition to set the selected
 * state. Unlike the price list it starts with nothing selected, and setSelectPosition lets the
 * caller restore or clear a choice.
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
import com.cyvilin.magpie.model.OtherCitySubwayModel;

import java.util.List;

public class OtherCitySubwayAdapter extends RecyclerView.Adapter<OtherCitySubwayAdapter.ViewHolder> {

    private List<OtherCitySubwayModel> mLineList;
    /**
     * -1 matches no position, so no line shows selected until a tap or setSelectPosition.
     */
    private int mSelectPosition = -1;


    private RecyclerViewOnItemClickListener<OtherCitySubwayModel> mOnItemClickListener;

    public OtherCitySubwayAdapter(List<OtherCitySubwayModel> priceRangeModels) {
        this.mLineList = priceRangeModels;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<OtherCitySubwayModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Passing -1, or any value outside the list range, leaves all rows unselected after the
     * refresh.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subway_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Saved before notifying, so the redraw marks the tapped line selected.
                mSelectPosition = position;
                OtherCitySubwayModel model = mLineList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(model, mSelectPosition);
                // Redraws every row, so the line selected before this tap also loses its
                // highlight.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OtherCitySubwayModel model = mLineList.get(position);
        holder.mTvItemSubway.setText(model.name);
        // Both cases set the flag, because a recycled holder would otherwise keep its previous
        // selected state.
        if (position == mSelectPosition) {
            holder.mTvItemSubway.setSelected(true);
        } else {
            holder.mTvItemSubway.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows; otherwise the list size.
        return mLineList != null && !mLineList.isEmpty() ? mLineList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvItemSubway;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItemSubway = itemView.findViewById(R.id.tv_item_subway);
        }
    }
}
