/*
 * Shows the house list for another city in a RecyclerView. Each row gets a photo, a title, a
 * room-layout summary, an area and community line, a price, and up to four tag chips built at bind
 * time into a horizontal container. The click listener is attached once per holder in
 * onCreateViewHolder. It logs an analytics event, then resolves the holder's current position to a
 * bean and passes both to the listener from setOnItemClickListener, which must be set before rows
 * are tapped.
 */
package com.cyvilin.magpie.adapter;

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
import com.cyvilin.magpie.model.OtherCityHouseListModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class OtherCityHouseListAdapter extends RecyclerView.Adapter<OtherCityHouseListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference from the constructor, so rows reflect whatever the caller's list holds at
     * bind time; the caller owns updates and change notifications.
     */
    private List<OtherCityHouseListModel.HouseListBean> mHouseInfoModelList;
    private RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean> mOnItemClickListener;

    public OtherCityHouseListAdapter(Context context, List<OtherCityHouseListModel.HouseListBean> houseInfoModelList) {
        this.mContext = context;
        this.mHouseInfoModelList = houseInfoModelList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Set once per created holder rather than on each bind, because the holder is reused for
        // other rows; the position is therefore read at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is sent before the position check, so a tap during a layout change is
                // still counted even though no item is delivered.
                CommonUtils.onEvent(mContext, "a_rmm_list");
                int adapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder's item was removed or its data awaits a layout
                // pass; the click is then dropped.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                OtherCityHouseListModel.HouseListBean model = mHouseInfoModelList.get(adapterPosition);
                mOnItemClickListener.onItemClick(model, adapterPosition);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        OtherCityHouseListModel.HouseListBean model = mHouseInfoModelList.get(position);
        ImageLoader.displayImage(mContext, model.imgurl, holder.mIvItemHousePic, 10);
        holder.mTvItemHouseTitle.setText(model.housetitle);
        // Built from the bean's fields, e.g. bedroom 2, livingroom 1, toilet 1, area 89 and
        // heading 南 give "2室1厅1卫 · 89㎡ · 南".
        String houseInfo = model.bedroom + "室" + model.livingroom
                + "厅" + model.toilet + "卫"
                + " · " + model.area + "㎡"
                + " · " + model.heading;
        holder.mTvItemHouseInfo.setText(houseInfo);

        // The business area name leads only when it is non-empty, giving "A · B"; otherwise the
        // community name "B" stands alone.
        String name = model.sqname;
        if (!StringUtils.isEmpty(name)) {
            name += " · " + model.communityname;
        } else {
            name = model.communityname;
        }
        holder.mTvItemCommunityName.setText(name);
        holder.mTvItemHousePrice.setText(model.price);
        List<String> tagwall = model.tagwall;
        // Holders are recycled, so tags from the previous binding are cleared before new ones are
        // added, even when this house has none.
        holder.mLlTabContent.removeAllViews();
        if (tagwall == null || tagwall.isEmpty()) {
            return;
        }

        // The cap keeps get(i) inside tagwall and shows only the first tags in list order.
        int size = tagwall.size();
        // 最多显示 4 个标签
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            String item = tagwall.get(i);
            // A fresh tab view is inflated per tag with no parent, so its layout params are set
            // explicitly below as wrap-content LinearLayout params.
            View view = View.inflate(mContext, R.layout.tab_house_list_text, null);
            TextView tvTab = view.findViewById(R.id.tv_tab);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only tags after the first get a 5dp start margin, converted to pixels for this
            // screen, which spaces the chips without indenting the row.
            if (i > 0) {
                lp.setMarginStart(DensityUtil.dpToPx(mContext, 5));
            }
            tvTab.setLayoutParams(lp);
            tvTab.setText(item);
            holder.mLlTabContent.addView(tvTab);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the isEmpty check gives the same value as size() alone.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }


    /**
     * Caches the row's child views once per holder, so binding does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvItemHousePic;
        TextView mTvItemHouseTitle;
        TextView mTvItemHouseInfo;
        TextView mTvItemCommunityName;
        TextView mTvItemHousePrice;
        LinearLayout mLlTabContent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(@NonNull View itemView) {
            mIvItemHousePic = itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemHouseTitle = itemView.findViewById(R.id.tv_item_house_title);
            mTvItemHouseInfo = itemView.findViewById(R.id.tv_item_house_info);
            mTvItemCommunityName = itemView.findViewById(R.id.tv_item_community_name);
            mTvItemHousePrice = itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = itemView.findViewById(R.id.ll_tab_content);
        }
    }
}
