/*
 * Shows cards with an image, a title and a description taken from BannerModel items, and passes
 * taps to a listener. setData appends a new page of items to the list it already has and redraws,
 * so the list grows across calls rather than being replaced. Titles longer than twenty characters
 * are cut to fit. The Context from the constructor is used only by the image loader.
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
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.BannerModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class XiangYuMomentAdapter extends RecyclerView.Adapter<XiangYuMomentAdapter.ViewHolder> {

    /**
     * Passed to ImageLoader for every bound image.
     */
    private Context mContext;
    private List<BannerModel> mBannerModels;
    private RecyclerViewOnItemClickListener<BannerModel> mOnItemClickListener;

    /**
     * Keeps the given list itself, so setData's additions also show up in the caller's list.
     */
    public XiangYuMomentAdapter(Context context, ArrayList<BannerModel> list) {
        this.mContext = context;
        this.mBannerModels = list;
    }

    /**
     * 追加数据并刷新
     */
    public void setData(List<BannerModel> list) {
        // Appends rather than replaces; list must be non-null.
        mBannerModels.addAll(list);
        notifyDataSetChanged();

    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<BannerModel> listener) {
        // Called on tap without a null check, so it must be set before any card can be tapped.
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that land while the holder has no adapter position.
                int adapterPosition = viewHolder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                BannerModel bannerModel = mBannerModels.get(adapterPosition);
                mOnItemClickListener.onItemClick(bannerModel, adapterPosition);
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BannerModel bannerModel = mBannerModels.get(position);
        ImageLoader.displayImage(mContext, bannerModel.imageUrl, holder.mIvMoment, 12);
        String title = bannerModel.title;
        // Titles over 20 characters keep their first 17 plus "...", so a 25-character title shows
        // as 20 characters and a 20-character title is shown whole. title must be non-null.
        if (title.length() > 20) {
            title = title.substring(0, 17) + "...";
        }
        holder.mTvMomentTitle.setText(title);
        holder.mTvMomentDes.setText(bannerModel.descStr);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here.
        return mBannerModels == null ? 0 : mBannerModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvMoment;
        TextView mTvMomentTitle;
        TextView mTvMomentDes;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mIvMoment = (ImageView) itemView.findViewById(R.id.iv_moment);
            mTvMomentTitle = (TextView) itemView.findViewById(R.id.tv_moment_title);
            mTvMomentDes = (TextView) itemView.findViewById(R.id.tv_moment_des);
        }
    }
}
