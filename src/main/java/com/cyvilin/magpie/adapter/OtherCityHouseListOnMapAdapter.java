/*
 * Renders another city's house list shown on a map. It uses the same row layout and click flow as
 * the plain list adapter, but draws rounded-corner photos and keeps its own list. That list starts
 * empty: setHouseInfoModelList replaces its contents, addHouseInfoModelList appends, and both then
 * refresh every row. A tap logs an analytics event and resolves the holder's current position to a
 * bean for the listener from setOnItemClickListener.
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

import java.util.ArrayList;
import java.util.List;

public class OtherCityHouseListOnMapAdapter extends RecyclerView.Adapter<OtherCityHouseListOnMapAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Created empty here and only filled by copying elements in, so later changes to a list the
     * caller passed do not alter the rows.
     */
    private List<OtherCityHouseListModel.HouseListBean> mHouseInfoModelList;
    private RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean> mOnItemClickListener;

    public OtherCityHouseListOnMapAdapter(Context context) {
        this.mContext = context;
        this.mHouseInfoModelList = new ArrayList<>();
    }

    public void setHouseInfoModelList(List<OtherCityHouseListModel.HouseListBean> houseInfoModelList) {
        // Replaces rather than appends, e.g. a first page of 10 followed by a new search returning
        // 5 leaves 5 rows.
        this.mHouseInfoModelList.clear();
        this.mHouseInfoModelList.addAll(houseInfoModelList);
        // Redraws every row, since no per-item changes are tracked.
        notifyDataSetChanged();
    }

    public void addHouseInfoModelList(List<OtherCityHouseListModel.HouseListBean> houseInfoModelList) {
        // Appends for paging, e.g. 10 rows plus a page of 10 gives 20; the full refresh keeps
        // positions in step for the click lookup.
        this.mHouseInfoModelList.addAll(houseInfoModelList);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<OtherCityHouseListModel.HouseListBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_list_other_city, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Set once per holder, because holders are reused for other rows; the position is
        // therefore read at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the position check, so a tap during a layout change is counted
                // even when no item is delivered.
                CommonUtils.onEvent(mContext, "a_rmm_list");
                int adapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION means the holder's item was removed or awaits a layout pass; the
                // click is then ignored.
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

        // Unlike the plain list, the photo goes through displayRoundedCorner, whose arguments put
        // the view before the URL.
        ImageLoader.displayRoundedCorner(mContext, holder.mIvItemHousePic,4,model.imgurl, 10);
        holder.mTvItemHouseTitle.setText(model.housetitle);
        // Produces e.g. "3室2厅1卫 · 120㎡ · 北" from bedroom 3, livingroom 2, toilet 1, area 120 and
        // heading 北.
        String houseInfo = model.bedroom + "室" + model.livingroom
                + "厅" + model.toilet + "卫"
                + " · " + model.area + "㎡"
                + " · " + model.heading;
        holder.mTvItemHouseInfo.setText(houseInfo);

        // The business area name is prefixed only when non-empty; otherwise the community name is
        // shown alone.
        String name = model.sqname;
        if (!StringUtils.isEmpty(name)) {
            name += " · " + model.communityname;
        } else {
            name = model.communityname;
        }
        holder.mTvItemCommunityName.setText(name);
        holder.mTvItemHousePrice.setText(model.price);
        List<String> tagwall = model.tagwall;
        // Recycled holders keep their old tags, so the row is cleared before it is refilled, even
        // when this house has none.
        holder.mLlTabContent.removeAllViews();
        if (tagwall == null || tagwall.isEmpty()) {
            return;
        }

        // Bounds the loop by the cap, so get(i) never runs past tagwall and only its first tags
        // appear.
        int size = tagwall.size();
        // 最多显示 4 个标签
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            String item = tagwall.get(i);
            // Each tag view is inflated without a parent, so wrap-content LinearLayout params are
            // attached before it is added.
            View view = View.inflate(mContext, R.layout.tab_house_list_text, null);
            TextView tvTab = view.findViewById(R.id.tv_tab);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The first chip sits flush; each later one gets a 5dp start margin converted to
            // pixels.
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
        // Zero rows for an empty list; otherwise the list size.
        return mHouseInfoModelList.isEmpty() ? 0 : mHouseInfoModelList.size();
    }

    /**
     * Looks up the row's child views once per holder, so each bind only sets content.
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
