/*
 * Shows a list of HouseListModel.RowsBean rows in a RecyclerView, one item_house_list card per
 * row. onCreateViewHolder inflates a card and attaches one click handler that reads the row at the
 * holder's current adapter position and passes it to the listener. onBindViewHolder fills the card
 * from the row: cover image, rent type, name, a composed layout description, agency, price and a
 * strip of tab views. The list comes from the caller by reference, so the caller changes it and
 * must notify the adapter itself.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.cyvilin.magpie.model.HouseListModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseListAdapter extends RecyclerView.Adapter<HouseListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference from the constructor and never copied or edited here, so getItemCount and
     * each bind read the caller's current contents.
     */
    private List<HouseListModel.RowsBean> mHouseInfoModelList;
    private RecyclerViewOnItemClickListener<HouseListModel.RowsBean> mOnItemClickListener;

    /**
     * Must be set before any item can be clicked, because the click handler calls it without a
     * null check.
     */
    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HouseListModel.RowsBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public HouseListAdapter(Context context, List<HouseListModel.RowsBean> houseInfoModelList) {
        this.mContext = context;
        mHouseInfoModelList = houseInfoModelList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Created once per holder. It looks the row up at click time instead of capturing a
        // position, so it stays correct after the holder is rebound to another row.
        holder.itemView.setOnClickListener(v -> {
            // The event is reported before the position check, so it also fires for a click that
            // is then ignored.
            CommonUtils.onEvent(mContext,"a_rmm_list");
            int position = holder.getAdapterPosition();
            // NO_POSITION is returned while the holder's row has just been removed or the data is
            // being relaid out; returning here avoids calling get(-1).
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            HouseListModel.RowsBean houseInfoModel = mHouseInfoModelList.get(position);
            mOnItemClickListener.onItemClick(houseInfoModel, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HouseListModel.RowsBean houseInfoModel = mHouseInfoModelList.get(position);
        ImageLoader.displayRoundedCorner(mContext, holder.mIvItemHousePic, 4, houseInfoModel.fmpic, 10);
        String rentType = houseInfoModel.rentType;
        holder.mTvItemRentType.setText(HouseUtils.getRentType(rentType));
        String projectName = houseInfoModel.uptName;
        holder.mTvItemPlotName.setText(projectName);
        // 户型 + 厅室 + 面积 + 朝向
        String wt = houseInfoModel.fewToilet;
        // Example: fewRoom 2, fewHall 1, fewToilet "1", space "89" and orientation "南" give
        // "2室1厅1卫·89㎡·南". With an empty fewToilet this becomes "2室1厅·89㎡·南". An empty space or
        // orientation is dropped together with its "·" separator.
        String des = houseInfoModel.fewRoom +"室"+houseInfoModel.fewHall +"厅";
        if(!StringUtils.isEmpty(wt)){
            des = houseInfoModel.fewRoom +"室"+houseInfoModel.fewHall +"厅"+wt +"卫";
        }
        if (!StringUtils.isEmpty(houseInfoModel.space)) {
            des = des + "·" + houseInfoModel.space + "㎡";
        }
        if (!StringUtils.isEmpty(houseInfoModel.orientation)) {
            des = des + "·" + houseInfoModel.orientation;
        }
        holder.tvItemHouseDes.setText(des);
        // 地铁距离
        String nearlySubWayDesc="";
        if (TextUtils.isEmpty(nearlySubWayDesc)) {
            holder.mTvItemDistanceSubway.setVisibility(View.GONE);
        } else {
            holder.mTvItemDistanceSubway.setVisibility(View.VISIBLE);
            holder.mTvItemDistanceSubway.setText(nearlySubWayDesc);
        }

        String agency = houseInfoModel.agency;
        // An empty agency is hidden with GONE so the card gives up that space. VISIBLE is set
        // explicitly in the other branch because a recycled holder may have been hidden by an
        // earlier row.
        if (TextUtils.isEmpty(agency)) {
            holder.mTvAgency.setVisibility(View.GONE);
        } else {
            holder.mTvAgency.setVisibility(View.VISIBLE);
            holder.mTvAgency.setText(agency);
        }
        String price;
        // Concatenating with an empty string turns rentPrice into its text form, whatever its
        // declared type.
        price=houseInfoModel.rentPrice+"";
        holder.mTvItemHousePrice.setText(price);

        // 设置tab
        List<String> tabList = new ArrayList<>();
        if (!TextUtils.isEmpty(houseInfoModel.payTypeLabel)) {
            tabList.add(houseInfoModel.payTypeLabel);
        }

        // Holders are recycled, so the container must be emptied on every bind, or tabs from the
        // row previously shown in this holder would remain.
        holder.mLlTabContent.removeAllViews();
        if (!tabList.isEmpty()) {
            int size = tabList.size();
            // Caps the strip at four tabs; any further entries are ignored.
            if (size > 4) {
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                String tab = tabList.get(i);
                View childView;
                // The exact label "VR看房" selects the separate VR tab layout; every other label
                // uses the plain text tab layout.
                if (StringUtils.isEquals("VR看房", tab)) {
                    childView = View.inflate(mContext, R.layout.tab_house_vr, null);
                } else {
                    childView = View.inflate(mContext, R.layout.tab_house_list_text, null);
                }
                // Only tv_tab is added to the container, not childView. Because the layout is
                // inflated with a null parent, tv_tab must be the layout's root view; otherwise it
                // already has a parent and addView throws.
                TextView textView = (TextView) childView.findViewById(R.id.tv_tab);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tab after the first gets a 5dp start margin, converted to pixels for the
                // screen density, so tabs are spaced apart without a gap before the first one.
                if (i > 0) {
                    layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 5.0f));
                }
                textView.setLayoutParams(layoutParams);
                textView.setText(tab);

                holder.mLlTabContent.addView(textView);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Equal to size(). The list must be non-null, because isEmpty is called on it.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvItemHousePic;
        private final TextView mTvItemRentType;
        private final TextView mTvItemPlotName;
        private final TextView mTvItemDistanceSubway;
        private final TextView mTvItemHousePrice;
        private final LinearLayout mLlTabContent;
        private final ImageView mIvItemVr;
        private final TextView tvItemHouseDes;
        private final TextView mTvAgency;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each child view is looked up once, when the card is inflated, so binding never
            // searches the hierarchy again.
            mIvItemHousePic = (ImageView) itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemRentType = (TextView) itemView.findViewById(R.id.tv_item_rent_type);
            mTvItemPlotName = (TextView) itemView.findViewById(R.id.tv_item_plot_name);
            mTvItemDistanceSubway = (TextView) itemView.findViewById(R.id.tv_item_distance_subway);
            mTvItemHousePrice = (TextView) itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = (LinearLayout) itemView.findViewById(R.id.ll_tab_content);
            mIvItemVr = (ImageView) itemView.findViewById(R.id.iv_item_vr);
            tvItemHouseDes=itemView.findViewById(R.id.tv_item_house_des);
            mTvAgency=itemView.findViewById(R.id.tv_agency);
        }
    }
}
