/*
 * Shows repair orders in one of two row layouts, chosen once for the whole adapter by the flag
 * passed to the constructor. With the flag set, rows show the repair time, a status message, the
 * booked visit time and labelled fault info; without it, rows show a completion time and the bare
 * fault info. The flag is read in three places: layout inflation, view lookup in the holder, and
 * binding. All three must agree, because the holder only finds the views its own layout has. A
 * click passes the clicked order and its position to the listener, if one is set.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.module.NewRepairModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class NewMyRepairAdapter extends RecyclerView.Adapter<NewMyRepairAdapter.ViewHolder> {

    private Context mContext;
    private List<NewRepairModel> mData;
    /**
     * Set only in the constructor, so every row of one adapter uses the same layout.
     */
    private boolean mIsLabel;
    private RecyclerViewOnItemClickListener<NewRepairModel> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<NewRepairModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public NewMyRepairAdapter(Context context, List<NewRepairModel> data, boolean isLabel) {
        mContext = context;
        mData = data;
        mIsLabel = isLabel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View itemView;
        // getItemViewType is not overridden, so the layout choice depends on the flag alone and
        // never on the row.
        if (mIsLabel) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_my_repair_under, parent, false);
        } else {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_my_repair_done, parent, false);
        }
        final ViewHolder viewHolder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // Looked up on each click, since the holder may now be showing a different
                    // row. NO_POSITION means the row is mid-removal, so nothing is reported.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    NewRepairModel newRepairModel = mData.get(position);
                    mOnItemClickListener.onItemClick(newRepairModel, position);
                }

            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        NewRepairModel newRepairModel = mData.get(position);
        // Each bind loads the row's image into the holder's image view through ImageLoader, using
        // the adapter's context.
        ImageLoader.displayImage(mContext, newRepairModel.imageUrl, viewHolder.mIvRepairGoods, 17);
        viewHolder.mRepairGoods.setText(newRepairModel.repairOrderGood);
        viewHolder.mRepairState.setText(newRepairModel.status);
        if (mIsLabel) {
            viewHolder.mRepairTime.setText(newRepairModel.time);
            viewHolder.mRepairStateInfo.setText(newRepairModel.alertMsg);

            String onBookDoorTime = newRepairModel.onBookDoorTime;
            // An empty booked time still writes the label with nothing after it, so a reused row
            // never keeps the time of an older order.
            if (!StringUtils.isEmpty(onBookDoorTime)) {
                viewHolder.mMakeDoorTime.setText(String.format("预约上门时间: %s", onBookDoorTime));
            } else {
                viewHolder.mMakeDoorTime.setText("预约上门时间: ");
            }
            viewHolder.mFaultInfo.setText("故障信息:" + newRepairModel.breakDownInfo);
        } else {
            viewHolder.mDoneTime.setText(newRepairModel.createTime);

            viewHolder.mFaultInfo.setText(newRepairModel.breakDownInfo);
        }

    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : mData.size();
    }

    /**
     * Not static, because the constructor reads the adapter's flag to look up only the views in
     * the inflated layout. The fields for the other layout stay null, and binding never touches
     * them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvRepairGoods;
        private TextView mRepairGoods;
        private TextView mRepairState;
        private TextView mRepairTime;
        private TextView mMakeDoorTime;
        private TextView mDoneTime;
        private TextView mFaultInfo;
        private TextView mRepairStateInfo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRepairGoods = itemView.findViewById(R.id.iv_repair_goods);
            mRepairGoods = itemView.findViewById(R.id.tv_repair_goods);
            mRepairState = itemView.findViewById(R.id.tv_repair_state);
            mFaultInfo = itemView.findViewById(R.id.tv_fault_info);
            if (mIsLabel) {
                mRepairStateInfo = itemView.findViewById(R.id.tv_repair_state_info);
                mRepairTime = itemView.findViewById(R.id.tv_repair_time);
                mMakeDoorTime = itemView.findViewById(R.id.tv_make_door_time);
            } else {
                mDoneTime = itemView.findViewById(R.id.tv_done_time);
            }
        }
    }

}
