/*
 * Lists repair orders in a RecyclerView, showing an image, the item name, a status, the address
 * and the creation time from each RepairModel. Which status field is shown depends on the city
 * code fixed at construction. The list is the caller's own object, kept without copying, and row
 * taps report the model and position to the item listener.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RepairModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

/**
 * @Descrip: 我的报修的Adapter
 */
public class MyRepairAdapter extends RecyclerView.Adapter<MyRepairAdapter.ViewHolder> {

    private final Context mContext;
    private final List<RepairModel> mData;
    /**
     * Fixed per adapter and must not be null, because onBindViewHolder switches on it and a switch
     * on a null String throws NullPointerException.
     */
    private final String mCityCode;
    private RecyclerViewOnItemClickListener<RepairModel> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<RepairModel> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MyRepairAdapter(Context context, List<RepairModel> data,String cityCode) {
        this.mContext = context;
        this.mData = data;
        this.mCityCode=cityCode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_repair, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // The listener goes on the inflated row view itself, once per holder; the position is read
        // at tap time, and NO_POSITION, when the holder is being removed or awaiting layout, drops
        // the tap.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int layoutPosition = viewHolder.getAdapterPosition();
                    if (layoutPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RepairModel model = mData.get(layoutPosition);
                    mOnItemClickListener.onItemClick(model, layoutPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RepairModel model = mData.get(position);
        ImageLoader.displayImage(mContext, model.imageUrl, holder.mMetals, 17);
        holder.mMetalsName.setText(model.repairOrderGood);
        // City codes sh, wx, cd, ty and nn show maintainStatus, and any other code falls to the
        // default branch and shows status; both branches set the text because holders are
        // recycled.
        switch (mCityCode){
            case "sh"://上海
            case "wx":
            case "cd"://成都
            case "ty"://太原
            case "nn"://南宁
                holder.mStutas.setText(model.maintainStatus);
                break;
            default:
                holder.mStutas.setText(model.status);
                break;
        }

        holder.mAddress.setText(model.adminAddress);
        holder.mAdmissibleTime.setText(model.createTime);

    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, otherwise its size; the list given to the constructor must not
        // be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mMetals;
        private final TextView mMetalsName;
        private final TextView mStutas;
        private final TextView mAddress;
        private final TextView mAdmissibleTime;

        public ViewHolder(View itemView) {
            super(itemView);
            mMetals = itemView.findViewById(R.id.iv_metals);
            mMetalsName = itemView.findViewById(R.id.tv_metals_name);
            mStutas = itemView.findViewById(R.id.tv_stutas);
            mAddress = itemView.findViewById(R.id.tv_address);
            mAdmissibleTime = itemView.findViewById(R.id.tv_admissible_time);
        }
    }

}
