/*
 * Shows a list of image URLs as rounded-corner thumbnails and reports taps. onCreateViewHolder
 * attaches one click handler per holder, which looks up the adapter position at tap time and hands
 * the URL at that position, with the position, to the optional listener. onBindViewHolder passes
 * each URL and the holder's ImageView to ImageLoader.displayRoundedCorner.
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

public class BeiJingAppraiseInfoAdapter extends RecyclerView.Adapter<BeiJingAppraiseInfoAdapter.ViewHolder> {

    private final List<String> mImageData;
    private final Context mContext;
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener = null;

    public BeiJingAppraiseInfoAdapter(Context context, List<String> imageUrl) {
        mContext = context;
        mImageData = imageUrl;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BeiJingAppraiseInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, so it stays
                    // correct after items move. NO_POSITION means the holder has no current
                    // adapter position, for example because its item was removed, and the tap is
                    // dropped.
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
    public void onBindViewHolder(@NonNull BeiJingAppraiseInfoAdapter.ViewHolder holder, int position) {
        String imageUrl = mImageData.get(position);
        // The list holds URLs directly; each one goes to ImageLoader together with this row's
        // ImageView and fixed numeric arguments.
        ImageLoader.displayRoundedCorner(mContext, holder.mIvOrderIcon, 4, imageUrl, 16);
    }

    @Override
    public int getItemCount() {
        // This gives the same result as size(); the list must be non-null because isEmpty() is
        // called on it.
        return mImageData.isEmpty() ? 0 : mImageData.size();
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvOrderIcon;

        public ViewHolder(@NonNull View view) {
            super(view);
            mIvOrderIcon = view.findViewById(R.id.iv_order_icon);
        }
    }
}
