/*
 * Shows new-development listings (NewHouseBean.RowsBean): a rounded cover from attribute3, name as
 * the title, attribute1 as the description line and detailAddress in the subway/distance view. The
 * list given to the constructor is kept by reference and read at bind and click time. A tap on a
 * row logs an "a_rmm_list" event and then hands the bean and its position to the click listener.
 * That listener is called without a null check, so it is expected to be set first.
 */
package com.cyvilin.magpie.adapter.house;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.NewHouseBean;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

/**
 * 新房
 */
public class NewHouseListAdapter extends RecyclerView.Adapter<NewHouseListAdapter.ViewHolder> {

    private Context mContext;
    private List<NewHouseBean.RowsBean> mHouseInfoModelList;
    /**
     * Called directly from the row click lambda, so it must be set before rows are tapped.
     */
    private RecyclerViewOnItemClickListener<NewHouseBean.RowsBean> mOnItemClickListener;

    public NewHouseListAdapter(Context context, List<NewHouseBean.RowsBean> houseInfoModelList) {
        this.mContext = context;
        this.mHouseInfoModelList = houseInfoModelList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<NewHouseBean.RowsBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_house_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        // Attached once per holder, on the whole row view, rather than on every bind.
        viewHolder.itemView.setOnClickListener(view1 -> {
            // Logs the same event name as the other house lists, before the position check, so a
            // dropped tap is still counted.
            CommonUtils.onEvent(mContext, "a_rmm_list");
            // The position is read at click time because holders are reused; NO_POSITION means the
            // row is mid-change and the tap is ignored.
            int pos = viewHolder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            NewHouseBean.RowsBean houseInfoModel = mHouseInfoModelList.get(pos);
            mOnItemClickListener.onItemClick(houseInfoModel, pos);
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewHouseBean.RowsBean houseInfoModel = mHouseInfoModelList.get(position);
        //封面
        ImageLoader.displayRoundedCorner(mContext, holder.mIvItemHousePic, 4, houseInfoModel.attribute3, 10);
        //名称
        String houseTitle = houseInfoModel.name;
        holder.mTvItemPlotName.setText(houseTitle);

        // The description line shows attribute1, and the view named for subway distance shows
        // detailAddress.
        holder.tvItemHouseDes.setText(houseInfoModel.attribute1);

        holder.mTvItemDistanceSubway.setText(houseInfoModel.detailAddress);

    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives zero.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Not static, so each holder keeps a reference to its adapter; the views are looked up once,
     * when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvItemHousePic;
        private final TextView mTvItemPlotName;
        private final TextView mTvItemDistanceSubway;
        private final TextView mTvItemHousePrice;
        private final LinearLayout mLlTabContent;
        private final ImageView mIvItemVr;
        private final TextView tvItemHouseDes;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvItemHousePic = itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemPlotName = itemView.findViewById(R.id.tv_item_plot_name);
            mTvItemDistanceSubway = itemView.findViewById(R.id.tv_item_distance_subway);
            mTvItemHousePrice = itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = itemView.findViewById(R.id.ll_tab_content);
            mIvItemVr = itemView.findViewById(R.id.iv_item_vr);
            tvItemHouseDes = itemView.findViewById(R.id.tv_item_house_des);
        }
    }
}
