/*
 * Shows LoansBean rows in a RecyclerView, each with a cover image, financialName as the title and
 * description as the body text. The list given to the constructor is kept by reference and read at
 * bind time and at click time. Each row tap first records an "a_rmm_list" event through
 * CommonUtils.onEvent. It then passes the row's bean and position to the click listener, which it
 * calls without a null check, so the listener is expected to be set before any row can be tapped.
 */
package com.cyvilin.magpie.adapter.house;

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
import com.cyvilin.magpie.model.house.LoansBean;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class LoansAdapter extends RecyclerView.Adapter<LoansAdapter.ViewHolder> {

    private Context mContext;
    private List<LoansBean.RowsBean> mHouseInfoModelList;
    /**
     * Called directly by the row click handler, so set it through setOnItemClickListener before
     * the list is shown.
     */
    private RecyclerViewOnItemClickListener<LoansBean.RowsBean> mOnItemClickListener;

    public LoansAdapter(Context context, List<LoansBean.RowsBean> houseInfoModelList) {
        this.mContext = context;
        this.mHouseInfoModelList = houseInfoModelList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<LoansBean.RowsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout params only; attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loans_house, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the position check, so a tap dropped for NO_POSITION
                // is still counted.
                CommonUtils.onEvent(mContext, "a_rmm_list");
                // The position is read at click time because the holder may now show a different
                // row than when it was created.
                int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                LoansBean.RowsBean houseInfoModel = mHouseInfoModelList.get(pos);
                mOnItemClickListener.onItemClick(houseInfoModel, pos);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount, which is the list
        // size.
        LoansBean.RowsBean houseInfoModel = mHouseInfoModelList.get(position);
        //封面
        ImageLoader.displayImage(mContext, houseInfoModel.imgFullPath, holder.mIvItemHousePic, 10);
        //名称
        String houseTitle = houseInfoModel.financialName;
        holder.mTvItemHouseTitle.setText(houseTitle);
        String houseInfo = houseInfoModel.description;
        holder.mTvItemHouseInfo.setText(houseInfo);

    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives zero.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Looks up the row's views once, when the holder is built, so that each bind can fill them
     * without repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemHouseTitle;
        ImageView mIvItemHousePic;
        TextView mTvItemCommunityName;
        TextView mTvItemHousePrice;
        TextView mTvItemHouseInfo;
        TextView mTvUnit;

        ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view) {

            mIvItemHousePic = view.findViewById(R.id.iv_item_house_pic);
            mTvItemHouseTitle = view.findViewById(R.id.tv_item_house_title);
            mTvItemHouseInfo = view.findViewById(R.id.tv_item_house_info);
            mTvItemCommunityName = view.findViewById(R.id.tv_item_community_name);
            mTvItemHousePrice = view.findViewById(R.id.tv_item_house_price);
            mTvUnit = view.findViewById(R.id.tv_unit);
        }
    }
}
