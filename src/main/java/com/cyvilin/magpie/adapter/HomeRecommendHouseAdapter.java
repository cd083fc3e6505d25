/*
 * Shows recommended houses as rows of photo, name, layout summary, subway note, price and tag
 * chips, and opens a house's detail screen when its row is tapped. Rows are read by position from
 * the list given to the constructor, both when binding and when handling a click. The price
 * typeface is loaded once and reused for every row. Each bind rebuilds the tag chips, so a
 * recycled row never keeps another house's tags.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.HouseInfoModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.FontUtils;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

public class HomeRecommendHouseAdapter extends RecyclerView.Adapter<HomeRecommendHouseAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so any change to it needs a notify call on this
     * adapter before the rows reflect it.
     */
    private List<HouseInfoModel> mHouseInfoModels;
    private Context mContext;
    /**
     * Loaded once from the assets in the constructor and applied to the price text on every bind,
     * so no row loads the font again.
     */
    private final Typeface mTypeface;

    /**
     * Looks up the row's child views once, so binding does not search the layout for every item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvHouse;
        private final TextView mTvHouseName;
        private final TextView mTvHouseType;
        private final TextView mTvHouseSubwayDistance;
        private final TextView mTvHousePrince;
        private final LinearLayout mLlHomeHouseTabs;

        public ViewHolder(View view) {
            super(view);

            mIvHouse = (ImageView) view.findViewById(R.id.iv_house);
            mTvHouseName = (TextView) view.findViewById(R.id.tv_house_name);
            mTvHouseType = (TextView) view.findViewById(R.id.tv_house_type);
            mTvHouseSubwayDistance = (TextView) view.findViewById(R.id.tv_house_subway_distance);
            mTvHousePrince = (TextView) view.findViewById(R.id.tv_house_prince);
            mLlHomeHouseTabs = (LinearLayout) view.findViewById(R.id.ll_home_house_tabs);
        }
    }

    public HomeRecommendHouseAdapter(Context context, List<HouseInfoModel> houseInfoModels) {
        mContext = context;
        mHouseInfoModels = houseInfoModels;
        mTypeface = FontUtils.getHomeTitleFontType(context.getAssets());
    }

    /**
     * The click listener is attached once per holder here rather than on every bind.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_recommed_house, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so a recycled holder opens the house
                // it currently shows; NO_POSITION means the row is being removed or a layout is
                // pending.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                HouseInfoModel houseInfoModel = mHouseInfoModels.get(position);
                // The detail screen gets the house id, room id, rent type and contract id of the
                // tapped item.
                UIHelper.showHousingDetail(mContext, houseInfoModel.houseId, houseInfoModel.roomsID, houseInfoModel.rentType, houseInfoModel.sfcontractId);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HouseInfoModel houseInfoModel = mHouseInfoModels.get(position);
        holder.mTvHousePrince.setTypeface(mTypeface);
        // Appending an empty string turns rentPrice into its string form before it reaches
        // setText.
        holder.mTvHousePrince.setText(houseInfoModel.rentPrice + "");
        ImageLoader.displayRoundedCorner(mContext, holder.mIvHouse, 4, houseInfoModel.fmpic,10);
        // The name is the rent-type label, a middle dot and the project name, with "-" and the
        // room name added only when roomName is non-empty.
        String houseName = HouseUtils.getRentType(houseInfoModel.rentType) + "·" + houseInfoModel.projectName;
        if (!StringUtils.isEmpty(houseInfoModel.roomName)) {
            houseName += "-" + houseInfoModel.roomName;
        }
        holder.mTvHouseName.setText(houseName);
        // For example, fewRoom 2, fewHall 1, fewToilet 1 and space 80 give "2室1厅1卫·80㎡·" followed
        // by the orientation name.
        String houseType = houseInfoModel.fewRoom + "室" + houseInfoModel.fewHall + "厅" + houseInfoModel.fewToilet + "卫·" + houseInfoModel.space + "㎡·" + houseInfoModel.rientationName;
        holder.mTvHouseType.setText(houseType);
        String nearlySubWayDesc = houseInfoModel.nearlySubWayDesc;
        if (StringUtils.isEmpty(nearlySubWayDesc)) {
            // INVISIBLE rather than GONE keeps the space, so rows with and without a subway note
            // keep the same layout.
            holder.mTvHouseSubwayDistance.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvHouseSubwayDistance.setText(nearlySubWayDesc);
            holder.mTvHouseSubwayDistance.setVisibility(View.VISIBLE);
        }
        List<String> tabList = houseInfoModel.tabList;
        // Clear tabs left over from a recycled item
        holder.mLlHomeHouseTabs.removeAllViews();
        // A null or empty tab list leaves the cleared container empty.
        if (tabList != null && !tabList.isEmpty()) {
            final int size = tabList.size();
            for (int i = 0; i < size; i++) {
                String tag = tabList.get(i);
                View tabView = View.inflate(mContext, R.layout.tab_house_list_text, null);
                TextView tvTab = (TextView) tabView.findViewById(R.id.tv_tab);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only tabs after the first get a 4dp start margin, so the row of chips starts
                // flush with the container.
                if (i > 0) {
                    layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 4));
                }
                tvTab.setBackground(ContextCompat.getDrawable(mContext, R.drawable.tab_home_house));
                tvTab.setTextColor(ContextCompat.getColor(mContext, R.color.text_5A82C8));
                tvTab.setLayoutParams(layoutParams);
                tvTab.setText(tag);
                holder.mLlHomeHouseTabs.addView(tvTab);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mHouseInfoModels.size();
    }
}
