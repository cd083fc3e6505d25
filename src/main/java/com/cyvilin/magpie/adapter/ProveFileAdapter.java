/*
 * Shows a list of image addresses as rounded-corner pictures, with no click handling. The adapter
 * owns its own list: setImageList copies the given entries into it and redraws. Later changes to
 * the caller's list are therefore not seen until setImageList is called again.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProveFileAdapter extends RecyclerView.Adapter<ProveFileAdapter.ViewHolder> {
    private List<String> mImageList;
    private Context mContext;

    public ProveFileAdapter(Context context) {
        mContext = context;
        // Starts empty, so getItemCount is 0 until setImageList is called.
        mImageList = new ArrayList<>();
    }

    public void setImageList(List<String> imageList) {
        // Clearing first makes this a replace rather than an append; passing an empty list leaves
        // no rows.
        mImageList.clear();
        mImageList.addAll(imageList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_prove_file, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String imageUrl = mImageList.get(position);
        // Loads each address through ImageLoader into the row's image view with rounded corners.
        ImageLoader.displayRoundedCorner(mContext, holder.mIvProveFile, 4, imageUrl, 12);
    }

    @Override
    public int getItemCount() {
        return mImageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvProveFile;

        public ViewHolder(View view) {
            super(view);
            mIvProveFile = view.findViewById(R.id.iv_prove_file);
        }
    }
}
