/*
 * Shows at most five live-time cards, each an image with a title and description from a
 * BannerModel. setLiveTimeData replaces the list reference and redraws. Taps on a card's image go
 * to the optional click listener with the model and its position.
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
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

/**
 * 首页生活时刻适配器
 */

public class HomeLiveTimeAdapter extends RecyclerView.Adapter<HomeLiveTimeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Null until setLiveTimeData runs, in which case getItemCount reports 0 rows.
     */
    private List<BannerModel> mBannerModels;
    private RecyclerViewOnItemClickListener<BannerModel> mOnItemClickListener;

    public HomeLiveTimeAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<BannerModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void setLiveTimeData(List<BannerModel> bannerModels) {
        mBannerModels = bannerModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_live_time, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Attached once per holder; the position is looked up on each tap, so it matches the row
        // now shown, and a tap during removal is dropped.
        viewHolder.mIvLiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    // The index is always below 5 here, because getItemCount never exposes later
                    // items.
                    mOnItemClickListener.onItemClick(mBannerModels.get(adapterPosition), adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Every field is set on each bind, so a reused holder shows nothing from its previous row.
        BannerModel bannerModel = mBannerModels.get(position);
        holder.mTvMomentTitle.setText(bannerModel.title);
        holder.mTvMomentDes.setText(bannerModel.descStr);
        ImageLoader.displayRoundedCorner(mContext, holder.mIvLiveTime, 4, bannerModel.imageUrl, 12);
    }

    @Override
    public int getItemCount() {
        if (mBannerModels != null && !mBannerModels.isEmpty()) {
            int size = mBannerModels.size();
            // Caps the row count at 5: a list of 8 shows its first 5 items, and a list of 3 shows
            // all 3. Items past index 4 are never bound or clickable.
            return size > 5 ? 5 : size;
        } else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvLiveTime;
        private final TextView mTvMomentDes;
        private final TextView mTvMomentTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvLiveTime = itemView.findViewById(R.id.iv_live_time);
            mTvMomentDes = itemView.findViewById(R.id.tv_moment_des);
            mTvMomentTitle = itemView.findViewById(R.id.tv_moment_title);
        }
    }
}
