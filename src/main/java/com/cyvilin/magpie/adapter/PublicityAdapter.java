/*
 * Shows advert items as a picture with a title. The list arrives through setBannerModels rather
 * than the constructor. Until that call the list is null and getItemCount returns 0, so no row is
 * bound. A tap reports the row's advert and position to the optional listener, and no selection
 * state is kept. The list reference is stored as given, not copied.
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
import com.cyvilin.magpie.model.house.HomeData;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class PublicityAdapter extends RecyclerView.Adapter<PublicityAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Null until setBannerModels is called; getItemCount guards against that.
     */
    private List<HomeData.AdvertsBean> mBannerModels;
    private RecyclerViewOnItemClickListener<HomeData.AdvertsBean> mOnItemClickListener;

    public PublicityAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<HomeData.AdvertsBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Replaces the reference and redraws all rows; passing null also yields zero rows because of
     * the null check in getItemCount.
     */
    public void setBannerModels(List<HomeData.AdvertsBean> bannerModels) {
        mBannerModels = bannerModels;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_publicity, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is attached once per holder, not on each bind; the position is looked up at
        // tap time, so a recycled holder reports the row it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The listener is optional; with none set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mBannerModels.get(adapterPosition), adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeData.AdvertsBean bannerModel = mBannerModels.get(position);
        // The picture comes from the advert's fullPath and is loaded through ImageLoader into the
        // row's image view.
        ImageLoader.displayImage(mContext, bannerModel.fullPath, holder.mIvPublicity, 13);
        holder.mTvTitle.setText(bannerModel.title);
    }

    @Override
    public int getItemCount() {
        // The null check is needed because the list is unset before setBannerModels, and
        // RecyclerView asks for the count as soon as the adapter is attached.
        if (mBannerModels == null || mBannerModels.isEmpty()) {
            return 0;
        }
        return mBannerModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvPublicity;
        private final TextView mTvTitle;
        private final TextView mTvDes;
        private final View mTvHotDes;

        public ViewHolder(View view) {
            super(view);
            mIvPublicity = (ImageView) view.findViewById(R.id.iv_publicity);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvDes = (TextView) view.findViewById(R.id.tv_des);
            mTvHotDes = view.findViewById(R.id.tv_hot_des);
        }
    }
}
