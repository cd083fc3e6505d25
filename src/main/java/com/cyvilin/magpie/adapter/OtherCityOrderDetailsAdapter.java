/*
 * Shows an order's detail images as a RecyclerView of rounded-corner pictures built from a list of
 * URL strings. Each holder gets one click listener when it is created. On a tap the listener
 * resolves the holder's current position and, if a listener has been set, passes that URL and
 * position on. Binding only loads the image at the row's position.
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

/**
 * 订单详情图片列表
 */
public class OtherCityOrderDetailsAdapter extends RecyclerView.Adapter<OtherCityOrderDetailsAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> mImageData;
    /**
     * Null until setOnItemClickListener is called; onClick checks for it, so taps before then do
     * nothing.
     */
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener = null;

    public OtherCityOrderDetailsAdapter(Context context, List<String> data) {
        this.mContext = context;
        this.mImageData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context instead of the parent's; parent is passed only for
        // layout params and the view is not attached.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(itemView);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // A holder whose item was removed or awaits layout reports NO_POSITION, and
                    // the tap is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The URL is read from the list at click time, so it matches what the row
                    // shows now.
                    String houseOrderHouse = mImageData.get(adapterPosition);
                    mOnItemClickListener.onItemClick(houseOrderHouse, adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        String imageUrl = mImageData.get(i);
        ImageLoader.displayRoundedCorner(mContext, viewHolder.mIvOrderIcon, 4, imageUrl, 16);


    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; the isEmpty check gives the same result as size() alone.
        return mImageData.isEmpty() ? 0 : mImageData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvOrderIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvOrderIcon = itemView.findViewById(R.id.iv_order_icon);
        }
    }
}
