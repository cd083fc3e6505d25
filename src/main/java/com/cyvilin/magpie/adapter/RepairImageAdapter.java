/*
 * Shows up to four picture slots for a repair request. The list always ends in a placeholder
 * TImage with an empty original path, which acts as the add-picture entry. The constructor and
 * setImages both append this placeholder. Binding draws it as the add background with no delete
 * icon. A tap on any slot, the placeholder included, is passed to the listener with its position.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

public class RepairImageAdapter extends RecyclerView.Adapter<RepairImageAdapter.ViewHolder> {

    private RecyclerViewOnItemClickListener<TImage> mOnItemClickListener;
    private Context mContext;
    private List<TImage> mImages = new ArrayList<>();

    public RepairImageAdapter(Context context) {
        // Starts with only the add entry, so an adapter with no images still shows one slot.
        mImages.add(getAddImage());
        this.mContext = context;
    }

    /**
     * Replaces all images and re-appends the add entry. The argument must be non-null, because
     * addAll on null throws.
     */
    public void setImages(List<TImage> images) {
        mImages.clear();
        mImages.addAll(images);
        mImages.add(getAddImage());
        notifyDataSetChanged();
    }

    /** 创建空TImage替代图片添加入口 */
    private TImage getAddImage() {
        return TImage.of("", null);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<TImage> listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TImage image = mImages.get(position);
                    mOnItemClickListener.onItemClick(image, position);
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TImage tImage = mImages.get(position);
        String originalPath = tImage.getOriginalPath();
        // An empty original path marks the add entry. INVISIBLE rather than GONE keeps the delete
        // icon's layout space.
        if (TextUtils.isEmpty(originalPath)) {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
            holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
        } else {

            LogUtil.e("cq", "Adapter真实地址" + tImage.getOriginalPath());
            LogUtil.e("cq", "Adapter压缩地址" + tImage.getCompressPath());
            ImageLoader.displayImage(mContext, new File(originalPath), holder.mIvRepairGood);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int size = mImages.size();
        // Caps the visible slots at four. With three images plus the add entry, all four items
        // show; with four images, the five-item list shows only the images and the add entry drops
        // out.
        return size > 4 ? 4 : size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvRepairGood;
        ImageView mIvDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRepairGood = itemView.findViewById(R.id.iv_repair_good);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
