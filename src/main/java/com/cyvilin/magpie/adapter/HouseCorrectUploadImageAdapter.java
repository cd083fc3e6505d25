/*
 * Shows picked photos for a house correction report, followed by one trailing "add" entry, and
 * shows at most three cells. The image list is rebuilt by setImages, which always adds the
 * add-entry again after the photos. A tap on any cell, the add-entry included, is passed to an
 * optional listener, which decides whether to add or remove photos. An item with an empty original
 * path is drawn as the add-entry with its delete icon hidden.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

public class HouseCorrectUploadImageAdapter extends RecyclerView.Adapter<HouseCorrectUploadImageAdapter.ViewHolder> {

    /**
     * The add-entry is always the last item, because both the constructor and setImages append it
     * after the real images.
     */
    private List<TImage> mImages = new ArrayList<>();
    private RecyclerViewOnItemClickListener<TImage> mOnItemClickListener;
    private Context mContext;

    public HouseCorrectUploadImageAdapter(Context context) {
        mImages.add(getAddImage());
        mContext = context;
    }

    /**
     * The given images are copied into this adapter's own list, so later changes to the caller's
     * list do not reach the adapter.
     */
    public void setImages(List<TImage> images) {
        mImages.clear();
        mImages.addAll(images);
        mImages.add(getAddImage());
        notifyDataSetChanged();
    }

    /**
     * A new add-entry is built on each call, with an empty path and no type.
     */
    private TImage getAddImage() {
        return TImage.of("", null);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<TImage> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_correct_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tapped item, which may be the add-entry, goes to the listener. The list
                    // is then redrawn in case the listener changed the images.
                    TImage item = mImages.get(position);
                    mOnItemClickListener.onItemClick(item, position);
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TImage image = mImages.get(position);
        String originalPath = image.getOriginalPath();
        // An empty original path marks the add-entry, which shows add_pic_bg and keeps the delete
        // icon's space but hides it.
        if (TextUtils.isEmpty(originalPath)) {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
            holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
        } else {
            LogUtil.e("cq", "Adapter真实地址" + image.getOriginalPath());
            LogUtil.e("cq", "Adapter压缩地址" + image.getCompressPath());
            // A real photo is loaded from its original file, not from the compressed copy, and its
            // delete icon is shown.
            ImageLoader.displayImage(mContext, new File(originalPath), holder.mIvRepairGood, 4);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The count is capped at three: two photos plus the add-entry give three cells, but three
     * photos plus the add-entry give four entries, so only the photos show and the add-entry is
     * hidden.
     */
    @Override
    public int getItemCount() {
        int size = mImages.size();
        if (size>3){
            return 3;
        }else {
            return size;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvRepairGood;
        ImageView mIvDelete;

        ViewHolder(View view) {
            super(view);
            mIvRepairGood = (ImageView) view.findViewById(R.id.iv_house_correct);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        }
    }
}
