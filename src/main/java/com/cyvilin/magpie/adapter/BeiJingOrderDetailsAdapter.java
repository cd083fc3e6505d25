/*
 * Renders a list of image URLs as rounded-corner thumbnails from item_image and forwards taps.
 * Each holder gets a single click handler at creation, which resolves the current adapter position
 * and passes the URL at that position, with the position, to the listener if one is set. Binding
 * only loads the URL into the holder's ImageView through ImageLoader.displayRoundedCorner.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

public class BeiJingOrderDetailsAdapter extends RecyclerView.Adapter<BeiJingOrderDetailsAdapter.ViewHolder> {

    private final List<String> mImageData;
    private final Context mContext;
    /**
     * Null by default; while it is null, taps do nothing.
     */
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener = null;

    public BeiJingOrderDetailsAdapter(Context context, List<String> imageUrl) {
        mContext = context;
        mImageData = imageUrl;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BeiJingOrderDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is looked up when the tap happens, so moved rows report their
                    // current index. A holder without a position (NO_POSITION) ignores the tap
                    // instead of indexing the list with -1.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String imageUrl = mImageData.get(position);
                    mOnItemClickListener.onItemClick(imageUrl, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BeiJingOrderDetailsAdapter.ViewHolder holder, int position) {
        String imageUrl = mImageData.get(position);
        // The URL is taken as is from the list and loaded with fixed numeric arguments into this
        // row's ImageView.
        ImageLoader.displayRoundedCorner(mContext, holder.mIvOrderIcon, 4, imageUrl, 16);
    }

    @Override
    public int getItemCount() {
        // This gives the same result as size(); the list must be non-null because isEmpty() is
        // called on it.
        return mImageData.isEmpty() ? 0 : mImageData.size();
    }

    /**
     * Non-static inner class holding the single ImageView looked up from item_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvOrderIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIvOrderIcon = view.findViewById(R.id.iv_order_icon);
        }
    }
}
