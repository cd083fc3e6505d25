/*
 * Binds a caller-supplied list of shop listing rows to RecyclerView item views inflated from
 * item_shop_house. Each row shows a picture, a title prefixed by property type, the area, a
 * description, the price and rent unit, one sale-or-rent tag, and an agency line only when there
 * is one. The adapter keeps a reference to the caller's list rather than a copy, so both share it.
 * Each holder gets its click handler once, in onCreateViewHolder. At tap time the handler looks up
 * the row from the holder's current position, so setOnItemClickListener must be called before the
 * first tap.
 */
package com.cyvilin.magpie.adapter.house;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.house.ShopListBean;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShopHouseListAdapter extends RecyclerView.Adapter<ShopHouseListAdapter.ViewHolder> {

    /**
     * Held by reference; positions from RecyclerView index straight into this list.
     */
    private List<ShopListBean.RowsBean> mHouseInfoModelList;
    private Context mContext;
    /**
     * Called directly by the click handler without a check, so it has to be set before rows can be
     * tapped.
     */
    private RecyclerViewOnItemClickListener<ShopListBean.RowsBean> mOnItemClickListener;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ShopListBean.RowsBean> listener) {
        this.mOnItemClickListener = listener;
    }

    public ShopHouseListAdapter(Context mContext, List<ShopListBean.RowsBean> list) {
        this.mContext = mContext;
        this.mHouseInfoModelList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets the layout's root params apply.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_house, viewGroup,
                false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        // Attached once per holder rather than on every bind; the row is resolved only when the
        // tap happens, so recycled holders report the data they currently show.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent before the position check, so it is logged even for
                // taps that are then ignored.
                CommonUtils.onEvent(mContext, "a_rmm_list");
                int selection = viewHolder.getAdapterPosition();
                // NO_POSITION (-1) occurs while the item is being removed or the data is changing;
                // returning here avoids calling get(-1) on the list.
                if (selection == RecyclerView.NO_POSITION) return;
                ShopListBean.RowsBean houseInfoModel = mHouseInfoModelList.get(selection);
                mOnItemClickListener.onItemClick(houseInfoModel, selection);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopListBean.RowsBean houseInfoModel = mHouseInfoModelList.get(position);

        ImageLoader.displayImage(mContext, houseInfoModel.fmPic, holder.mIvItemHousePic, 10);

        // standbyFiled1 selects the title prefix: 1, 2 and 3 give the shop, factory and
        // office-building labels joined to the address with " | ". Any other value shows the bare
        // address, so value 2 with address "X Road" gives "厂房 | X Road".
        switch (houseInfoModel.standbyFiled1){
            case 1:
                holder.mTvItemHouseTitle.setText("商铺 | " +houseInfoModel.detailAddress);
                break;
            case 2:
                holder.mTvItemHouseTitle.setText("厂房 | " +houseInfoModel.detailAddress);
                break;
            case 3:
                holder.mTvItemHouseTitle.setText("写字楼 | " +houseInfoModel.detailAddress);
                break;
            default:
                holder.mTvItemHouseTitle.setText(houseInfoModel.detailAddress);
                break;
        }
        holder.mTvItemHouseInfo.setText(houseInfoModel.area +"㎡");

        holder.mTvItemCommunityName.setText(houseInfoModel.description);
        // Concatenating with "" turns the price into a String, so a numeric value is shown as text
        // instead of going to the setText(int) resource-id overload.
        holder.mTvItemHousePrice.setText(""+houseInfoModel.bidPrice);
        holder.mTvUnit.setText(houseInfoModel.rentUnit);

        // Exactly one tag is produced: operationType 1 gives the sale tag and every other value
        // gives the rent tag.
        List<String> tabList = new ArrayList<>();
        if (houseInfoModel.operationType==1){
            tabList.add("出售");
        }else {
            tabList.add("出租");
        }

        if (!tabList.isEmpty()) {
            // Holders are recycled, so tags from the previous bind are removed first; otherwise
            // they would pile up on each rebind.
            holder.mLlTabContent.removeAllViews();
            // No more than four tags are shown; with the single tag built above, count is 1.
            int count = tabList.size() > 4 ? 4 : tabList.size();
            for (int i = 0; i < count; i++) {
                String tabString = tabList.get(i);

                // Each tag comes from tab_house_list_text, and the TextView found there is the
                // view added to the row.
                View view = View.inflate(mContext, R.layout.tab_house_list_text, null);
                TextView tvTab = view.findViewById(R.id.tv_tab);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every tag after the first gets a 5dp start margin, converted to pixels for the
                // screen density, so there is space between tags but none before the first.
                if (i > 0) labelParams.setMarginStart(DensityUtil.dpToPx(mContext, 5));
                tvTab.setLayoutParams(labelParams);

                tvTab.setText(tabString);
                holder.mLlTabContent.addView(tvTab);
            }
        }

        String agencyName = houseInfoModel.agency;

        // Visibility is set in both branches because a reused holder may still be hidden or shown
        // from its previous row; GONE also frees the line's space.
        if (TextUtils.isEmpty(agencyName)) {
            holder.mTvAgency.setVisibility(View.GONE);
        } else {
            holder.mTvAgency.setVisibility(View.VISIBLE);
            holder.mTvAgency.setText(agencyName);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size; an empty list yields 0.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Looks up the child views once per inflated row so that binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvItemHousePic;
        TextView mTvItemHouseTitle;
        TextView mTvItemHouseInfo;
        TextView mTvItemCommunityName;
        TextView mTvItemHousePrice;
        LinearLayout mLlTabContent;
        TextView mTvUnit;
        TextView mTvAgency;

        ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mIvItemHousePic = (ImageView) itemView.findViewById(R.id.iv_item_house_pic);
            mTvItemHouseTitle = (TextView) itemView.findViewById(R.id.tv_item_house_title);
            mTvItemHouseInfo = (TextView) itemView.findViewById(R.id.tv_item_house_info);
            mTvItemCommunityName = (TextView) itemView.findViewById(R.id.tv_item_community_name);
            mTvItemHousePrice = (TextView) itemView.findViewById(R.id.tv_item_house_price);
            mLlTabContent = (LinearLayout) itemView.findViewById(R.id.ll_tab_content);
            mTvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            mTvAgency = (TextView) itemView.findViewById(R.id.tv_agency);
        }
    }
}
