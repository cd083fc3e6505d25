/*
 * Shows a list of image paths as rounded-corner thumbnails and reports which one was tapped. The
 * list passed in is kept by reference, and a click sends the path and its position to the
 * listener.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.List;

/**
 * <desc>
 * 其他城市的-经纪人评价-适配器
 *
 */
public class OtherCityAppraiseInfoAdapter extends RecyclerView.Adapter<OtherCityAppraiseInfoAdapter.ViewHolder> {

    /**
     * The caller's list is used directly, so the caller must notify the adapter after changing it.
     */
    private final List<String> mImageData;
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener = null;
    private final Context mContext;

    public OtherCityAppraiseInfoAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.mImageData = paths;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public OtherCityAppraiseInfoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the item is being removed, so the tap is ignored instead of
                // reading a stale index.
                int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The path is read before the listener check, so a bad index fails even when no
                // listener is set.
                String path = mImageData.get(pos);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(path, pos);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = mImageData.get(position);

        // Loads the path into the thumbnail through ImageLoader with rounded corners, and that
        // helper handles the loading.
        ImageLoader.displayRoundedCorner(mContext,holder.mIvOrderIcon,4,path,16);
    }

    @Override
    public int getItemCount() {
        // Returns the list size, or 0 when the list is empty.
        return mImageData.isEmpty() ? 0 : mImageData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvOrderIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvOrderIcon = (ImageView) itemView.findViewById(R.id.iv_order_icon);
        }
    }
}
