/*
 * Shows business circles as rows with a name and a circle marker, and highlights each row whose
 * text is in the name list given to setSelectData. A tap reads the holder's current position and
 * stores it in mSelectPosition. It then passes the tapped circle and that position to the listener
 * and redraws every row. Highlighting follows only the name list, so a tap changes which rows look
 * selected only if that list is updated. setOnItemClickListener must be called before the first
 * tap, because the click handler calls the listener directly.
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
import com.cyvilin.magpie.model.ResponseAreaInfo;

import java.util.ArrayList;
import java.util.List;

public class LookingHouseBusinessCircleAdapter extends RecyclerView.Adapter<LookingHouseBusinessCircleAdapter.ViewHolder> {

    /**
     * Position of the last tapped row, or the one given to setSelectPosition; -1 until either
     * happens.
     */
    private int mSelectPosition = -1;
    /**
     * Names to highlight, matched against each circle's text. Null or empty leaves every row
     * unselected.
     */
    private List<String> mBusinessNameList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mOnItemClickListener;

    private ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBusinessCircleList;

    public LookingHouseBusinessCircleAdapter(ArrayList<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> businessCircleList) {
        mBusinessCircleList = businessCircleList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    public LookingHouseBusinessCircleAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_look_house_business, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = viewHolder.getAdapterPosition();
                // NO_POSITION comes back when the holder is being removed or a data change has not
                // been laid out yet. Reading the list at -1 would throw.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBusinessCircleList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(businessCircle, mSelectPosition);
                // Rebinding all rows lets any change the listener made to the name list show at
                // once.
                notifyDataSetChanged();
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBusinessCircleList.get(position);
        holder.mTvItemBusinessCircle.setText(businessCircle.text);

        // Both views are set on every bind, because a recycled holder keeps the selected state of
        // the row it showed before.
        if (mBusinessNameList == null || mBusinessNameList.isEmpty()) {
            holder.mTvItemBusinessCircle.setSelected(false);
            holder.mIvCircle.setSelected(false);
        } else {
            // contains compares with equals. For example, a name list ["A", "B"] highlights only
            // the rows whose text is exactly A or B.
            if (mBusinessNameList.contains(businessCircle.text)) {
                holder.mTvItemBusinessCircle.setSelected(true);
                holder.mIvCircle.setSelected(true);
            } else {
                holder.mTvItemBusinessCircle.setSelected(false);
                holder.mIvCircle.setSelected(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Same as size(); the list must not be null.
        return mBusinessCircleList.isEmpty() ? 0 : mBusinessCircleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemBusinessCircle;
        private final View mIvCircle;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvItemBusinessCircle = itemView.findViewById(R.id.tv_item_business_circle);
            mIvCircle = itemView.findViewById(R.id.iv_circle);
        }
    }

    public void setSelectData(List<String> mBusinessNameList) {
        // The caller's list is kept by reference, so later changes to it show on the next redraw.
        this.mBusinessNameList = mBusinessNameList;
        notifyDataSetChanged();
    }
}
