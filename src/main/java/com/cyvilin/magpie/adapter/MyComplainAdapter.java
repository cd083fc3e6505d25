/*
 * Shows the user's complaint records in a RecyclerView, one row per OnlineDisputeDataBean, filling
 * text fields and a type image from each bean. The adapter owns its list: setComplainData replaces
 * the rows and addComplainData appends to them, each followed by a full refresh. Row taps map the
 * holder's current position back into the list and pass the bean and position to the item
 * listener, which is read on each tap and so can be set at any time.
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
import com.cyvilin.magpie.model.ComplainModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投诉页面
 */
public class MyComplainAdapter extends RecyclerView.Adapter<MyComplainAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Created once in the constructor and only cleared or extended afterwards, so it is never null
     * and the row count is zero until data arrives.
     */
    private List<ComplainModel.OnlineDisputeDataBean> mComplainList;
    private RecyclerViewOnItemClickListener<ComplainModel.OnlineDisputeDataBean> mOnItemClickListener;

    public MyComplainAdapter(Context mContext) {
        this.mContext = mContext;
        mComplainList = new ArrayList<>();
    }

    /**
     * Replaces every row: the list is emptied before the new beans are copied in, so an empty
     * argument leaves the view blank.
     */
    public void setComplainData(List<ComplainModel.OnlineDisputeDataBean> dataBeanList){
        if (!mComplainList.isEmpty()){
            mComplainList.clear();
        }
        mComplainList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows without removing any, so passing the same beans twice shows
     * them twice.
     */
    public void addComplainData(List<ComplainModel.OnlineDisputeDataBean> dataBeanList) {
        mComplainList.addAll(dataBeanList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ComplainModel.OnlineDisputeDataBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_complain, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Installed once per holder rather than on each bind; the row is found from the holder at
        // tap time, so a recycled holder reports the row it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    int position = viewHolder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, such as during
                    // removal or a pending layout, so the tap is dropped instead of indexing the
                    // list with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ComplainModel.OnlineDisputeDataBean dataBean = mComplainList.get(position);
                    mOnItemClickListener.onItemClick(dataBean,position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ComplainModel.OnlineDisputeDataBean dataBean = mComplainList.get(position);
        holder.mTvComplainCode.setText(dataBean.disputeNo);//投诉编号
        holder.mTvComplainStatus.setText(dataBean.status);//处理状态
        holder.mTvComplainTime.setText(dataBean.inputDate);//时间
        holder.mTvPropertyAddress.setText(dataBean.propertyAddress);//地址
        holder.mTvComplainType.setText(dataBean.onlineTypeName);//投诉类型
        ImageLoader.displayImage(mContext, dataBean.onlineImg, holder.mIvComplainType, 18);//图片
    }

    @Override
    public int getItemCount() {
        return mComplainList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvComplainCode;
        private final TextView mTvComplainStatus;
        private final TextView mTvComplainTime;
        private final TextView mTvPropertyAddress;
        private final TextView mTvComplainType;
        private final ImageView mIvComplainType;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvComplainType = itemView.findViewById(R.id.iv_complain_type);//投诉类型图片
            mTvComplainType = itemView.findViewById(R.id.tv_complain_type);//投诉类型
            mTvComplainStatus = itemView.findViewById(R.id.tv_complain_status);
            mTvComplainCode = itemView.findViewById(R.id.tv_complain_code);
            mTvPropertyAddress = itemView.findViewById(R.id.tv_property_address);
            mTvComplainTime = itemView.findViewById(R.id.tv_complain_time);
        }
    }
}
