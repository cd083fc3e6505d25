/*
 * Shows images from a list of URLs in item_clean_image rows and opens a large-image view on tap.
 * Each bind loads the URL into the row's ImageView through ImageLoader.displayImage and installs a
 * click handler. That handler passes the whole list and the row's index to
 * UIHelper.showLargeImage, so the large view receives every image plus the index of the one
 * tapped.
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
import com.cyvilin.magpie.utils.UIHelper;

import java.util.ArrayList;

public class CleanImageAdapter extends RecyclerView.Adapter<CleanImageAdapter.ViewHolder> {
    private final ArrayList<String> mImageList;
    private Context mContext;
    private RecyclerViewOnItemClickListener<String> mOnItemClickListener;

    public CleanImageAdapter(Context context, ArrayList<String> imageList) {
        mContext = context;
        mImageList = imageList;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<String> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public CleanImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_clean_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CleanImageAdapter.ViewHolder holder, final int position) {
        ImageLoader.displayImage(mContext, mImageList.get(position), holder.mIvCleanImage, 17);
        // The handler is replaced on every bind, so a recycled view opens the index it was last
        // bound to. That index is captured at bind time and is not refreshed if items move without
        // a rebind.
        holder.mIvCleanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping the third thumbnail passes the full list with index 2.
                UIHelper.showLargeImage(mContext, mImageList, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This gives the same result as size(); the list must be non-null because isEmpty() is
        // called on it.
        return mImageList.isEmpty() ? 0 : mImageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvCleanImage;


        public ViewHolder(@NonNull View view) {
            super(view);
            mIvCleanImage = view.findViewById(R.id.iv_clean_image);
        }
    }
}
