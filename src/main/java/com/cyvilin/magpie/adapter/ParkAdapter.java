/*
 * Shows banner entries as cards, each with a title, an address line, a price line, up to three
 * tags, the first image and a price unit. Tapping a card opens the entry's link in a web view with
 * share data. Tags and images both arrive as semicolon-separated strings that are split at bind
 * time. The isPark flag given at construction fixes the price unit for all rows: per month when
 * true, per day otherwise.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;
import com.cyvilin.magpie.utils.UIHelper;

import java.util.List;

public class ParkAdapter extends RecyclerView.Adapter<ParkAdapter.ViewHolder> {
    private Context mContext;
    private List<BannerModel> mBannerDetailsList;
    /**
     * Set once in the constructor and never changed, so every row uses the same unit.
     */
    private boolean mIsPark;

    public ParkAdapter(Context context, List<BannerModel> bannerDetailsList, boolean isPark) {
        mContext = context;
        mBannerDetailsList = bannerDetailsList;
        mIsPark = isPark;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_park, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(v -> {
            // Uses the layout position at tap time because holders are recycled; NO_POSITION means
            // the row has no place in the current layout, so the tap is ignored.
            int layoutPosition = viewHolder.getLayoutPosition();
            if (layoutPosition == RecyclerView.NO_POSITION) {
                return;
            }
            BannerModel bannerModel = mBannerDetailsList.get(layoutPosition);
            String linkAddress = bannerModel.linkAddress;
            // An entry with an empty link does nothing when tapped. Otherwise the share model is
            // built from the title, description, link and image, and the web view opens that same
            // link.
            if (!StringUtils.isEmpty(linkAddress)) {
                ShareContentModel shareModel = CommonUtils.getShareModel(bannerModel.title, bannerModel.descStr, bannerModel.linkAddress, bannerModel.imageUrl);
                UIHelper.showWebView(mContext, linkAddress, shareModel);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerModel bannerModel = mBannerDetailsList.get(position);
        holder.mTvParkName.setText(bannerModel.title);
        holder.mTvParkAddress.setText(bannerModel.title1);
        holder.mTvParkPrince.setText(bannerModel.title2);
        String title3 = bannerModel.title3;
        // Tags are split on ";", so "a;b;c;d" gives four parts, of which only a, b and c are
        // shown. Each branch sets every tag view's visibility because recycled holders keep the
        // previous row's state.
        if (!StringUtils.isEmpty(title3)) {
            String[] split = title3.split(";");
            int length = split.length;
            // at most three tabs are shown
            if (length >= 3) {
                holder.mTvParkTab1.setVisibility(View.VISIBLE);
                holder.mTvParkTab1.setText(split[0]);
                holder.mTvParkTab2.setVisibility(View.VISIBLE);
                holder.mTvParkTab2.setText(split[1]);
                holder.mTvParkTab3.setVisibility(View.VISIBLE);
                holder.mTvParkTab3.setText(split[2]);
            } else if (length == 2) {
                holder.mTvParkTab1.setVisibility(View.VISIBLE);
                holder.mTvParkTab1.setText(split[0]);
                holder.mTvParkTab2.setVisibility(View.VISIBLE);
                holder.mTvParkTab2.setText(split[1]);
                holder.mTvParkTab3.setVisibility(View.GONE);
            } else if (length == 1) {
                holder.mTvParkTab1.setVisibility(View.VISIBLE);
                holder.mTvParkTab1.setText(split[0]);
                holder.mTvParkTab2.setVisibility(View.GONE);
                holder.mTvParkTab3.setVisibility(View.GONE);
            }
        } else {
            // With no tag string, all three tag views are hidden.
            holder.mTvParkTab1.setVisibility(View.GONE);
            holder.mTvParkTab2.setVisibility(View.GONE);
            holder.mTvParkTab3.setVisibility(View.GONE);
        }
        // Only the first part of the semicolon-separated image string is loaded into the card.
        String[] split = bannerModel.imageUrl.split(";");
        ImageLoader.displayImage(mContext, split[0], holder.mIvImage, 12);
        // The unit text follows the constructor flag, not any field of the entry.
        if (mIsPark) {
            holder.mTvPrinceUnit.setText("元/月起");
        } else {
            holder.mTvPrinceUnit.setText("元/天起");
        }
    }

    @Override
    public int getItemCount() {
        return mBannerDetailsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvParkName;
        private final TextView mTvParkPrince;
        private final TextView mTvParkAddress;
        private final TextView mTvParkTab1;
        private final TextView mTvParkTab2;
        private final TextView mTvParkTab3;
        private final TextView mTvPrinceUnit;
        private final ImageView mIvImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvParkName = itemView.findViewById(R.id.tv_park_name);
            mTvParkPrince = itemView.findViewById(R.id.tv_park_prince);
            mTvParkAddress = itemView.findViewById(R.id.tv_park_address);
            mTvParkTab1 = itemView.findViewById(R.id.tv_park_tab1);
            mTvParkTab2 = itemView.findViewById(R.id.tv_park_tab2);
            mTvParkTab3 = itemView.findViewById(R.id.tv_park_tab3);
            mTvPrinceUnit = itemView.findViewById(R.id.tv_prince_unit);
            mIvImage = itemView.findViewById(R.id.iv_image);
        }
    }
}
