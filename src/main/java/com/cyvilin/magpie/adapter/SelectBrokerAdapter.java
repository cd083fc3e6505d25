/*
 * Lists business-circle entries by their text field and hands the clicked entry and its position
 * to a listener. Each row gets one click handler when it is created. The handler looks up the item
 * at click time, so it stays correct after the holder is reused for another position. The list is
 * held by reference, not copied.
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

import java.util.List;

public class SelectBrokerAdapter extends RecyclerView.Adapter<SelectBrokerAdapter.ViewHolder> {

    private List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mBrokerList;
    private RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> mOnItemClickListener;

    public SelectBrokerAdapter(List<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> list) {
        mBrokerList = list;
    }

    @NonNull
    @Override
    public SelectBrokerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_broker, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click returns before any lookup.
                if (mOnItemClickListener == null) return;
                int adapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION appears while the item is being removed or the data has changed
                // before the next layout, and get(-1) would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return;
                ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBrokerList.get(adapterPosition);
                mOnItemClickListener.onItemClick(businessCircle, adapterPosition);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectBrokerAdapter.ViewHolder holder, int position) {
        ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle businessCircle = mBrokerList.get(position);
        holder.mTvBrokerName.setText(businessCircle.text);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, the same as size().
        return mBrokerList.isEmpty() ? 0 : mBrokerList.size();
    }

    /**
     * As a non-static inner class, each holder keeps a reference to its adapter instance.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvBrokerName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvBrokerName = itemView.findViewById(R.id.tv_broker_name);
        }
    }

    /**
     * The listener can be set after rows exist, because the click handler reads this field at
     * click time.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ResponseAreaInfo.CityInfo.AreaInfo.BusinessCircle> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
