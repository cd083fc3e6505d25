/*
 * Shows nearby rental listings from another city's house detail as cards. Each card has a picture,
 * a title, a monthly price, up to two tag labels and a room and area summary. Only the picture is
 * clickable; its handler reports the listing and its current position to the optional listener.
 * Tags are rebuilt from scratch on every bind by clearing the tag container and inflating fresh
 * label views.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.OtherCityHouseDetailModel;
import com.cyvilin.magpie.utils.DensityUtil;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class RecommendHouseAdapter extends RecyclerView.Adapter<RecommendHouseAdapter.ViewHolder> {
    private Context mContext;
    private List<OtherCityHouseDetailModel.CommunityAroundBean.SqRentListBean> mRecommendHouseModels;
    private RecyclerViewOnItemClickListener<OtherCityHouseDetailModel.CommunityAroundBean.SqRentListBean> mOnItemClickListener;

    public RecommendHouseAdapter(Context context, List<OtherCityHouseDetailModel.CommunityAroundBean.SqRentListBean> recommendHouseModels) {
        mContext = context;
        mRecommendHouseModels = recommendHouseModels;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<OtherCityHouseDetailModel.CommunityAroundBean.SqRentListBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reccommed_house, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The click is bound to the picture, not the whole row, so taps elsewhere on the card do
        // nothing.
        viewHolder.mIvGuessLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener!=null){
                    mOnItemClickListener.onItemClick(mRecommendHouseModels.get(adapterPosition),adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OtherCityHouseDetailModel.CommunityAroundBean.SqRentListBean recommendHouseModel = mRecommendHouseModels.get(position);
        ImageLoader.displayRoundedCorner(mContext, holder.mIvGuessLike, 6, recommendHouseModel.imgurl, 10);
        holder.mTvPlotName.setText(recommendHouseModel.housetitle);
        // Price gets a per-month suffix: a price of 3000 shows "3000元/月".
        holder.mTvRentPrince.setText(recommendHouseModel.price + "元/月");
        List<String> tagwall = recommendHouseModel.tagwall;
        // Clearing first is needed because holders are recycled; without it, tags from earlier
        // rows would pile up in the container.
        holder.mLlTabs.removeAllViews();
        if (tagwall != null && !tagwall.isEmpty()) {
            // Caps the labels at two: five tags show only the first two, and one tag shows one.
            int c = tagwall.size();
            if (c > 2) {
                c = 2;
            }
            for (int i = 0; i < c; i++) {
                String tag = tagwall.get(i);
                // Inflated with no parent, so the layout params set below decide how the label
                // sits in the container.
                View view = View.inflate(mContext, R.layout.tab_house_list_text, null);
                // Only the view with id tv_tab is added to the container, not the inflated root.
                TextView tv_tab = view.findViewById(R.id.tv_tab);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Every label but the first gets a start margin of 5dp, converted to pixels
                // through DensityUtil so the spacing scales with screen density.
                if (i > 0) {
                    layoutParams.setMarginStart(DensityUtil.dpToPx(mContext, 5));
                }
                tv_tab.setLayoutParams(layoutParams);
                tv_tab.setText(tag);
                holder.mLlTabs.addView(tv_tab);
            }
        }
        // The summary joins counts and area: bedroom 2, livingroom 1 and area 60 give "2室1厅·60㎡".
        String situation = recommendHouseModel.bedroom + "室" + recommendHouseModel.livingroom + "厅" + "·" + recommendHouseModel.area + "㎡";
        holder.mTvHouseInfo.setText(situation);
    }

    @Override
    public int getItemCount() {
        // The constructor takes the list as given, so a null list and an empty list both give zero
        // rows.
        if (mRecommendHouseModels==null||mRecommendHouseModels.isEmpty()){
            return 0;
        }
        return mRecommendHouseModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvGuessLike;
        TextView mTvPlotName, mTvRentPrince, mTvHouseInfo;
        LinearLayout mLlTabs;

        public ViewHolder(View view) {
            super(view);
            mIvGuessLike = view.findViewById(R.id.iv_guess_like);
            mTvPlotName = view.findViewById(R.id.tv_plot_name);
            mTvRentPrince = view.findViewById(R.id.tv_rent_prince);
            mTvHouseInfo = view.findViewById(R.id.tv_house_info);
            mLlTabs = view.findViewById(R.id.ll_tabs);
        }
    }
}
