/*
 * Shows picked photos in a list followed by one trailing "add" cell. That cell is a TImage whose
 * original path is empty. onBindViewHolder treats any empty path as the add cell: it shows the add
 * background and hides the delete icon. Any other path is loaded from its file and the delete icon
 * is shown. setImages replaces the photos and appends the add cell again, keeping it last. A click
 * passes the TImage and its position to the listener, which tells the add cell apart by its empty
 * path.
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

public class ServiceAppraiseAdapter extends RecyclerView.Adapter<ServiceAppraiseAdapter.ViewHolder> {
    private List<TImage> mImages = new ArrayList<>();
    private Context mContext;
    private RecyclerViewOnItemClickListener<TImage> mOnItemClickListener;

    public ServiceAppraiseAdapter(Context context) {
        // Before any photo is chosen, the list holds only the add cell, so one add cell is shown.
        mImages.add(getAddImage());

        mContext = context;
    }

    /**
     * The list passed in must be non-null, because addAll reads it directly.
     */
    public void setImages(List<TImage> images) {
        mImages.clear();
        mImages.addAll(images);
        // The add cell is appended after copying so it always sits at the end.
        mImages.add(getAddImage());
        notifyDataSetChanged();
    }

    private TImage getAddImage() {
        // An empty original path is what onBindViewHolder uses to recognise this entry.
        return TImage.of("", null);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<TImage> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ServiceAppraiseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int pos) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_repair_image, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    TImage image = mImages.get(adapterPosition);
                    mOnItemClickListener.onItemClick(image, adapterPosition);
                    // All rows are rebound after the listener runs so any change it made to the
                    // images shows.
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceAppraiseAdapter.ViewHolder holder, int position) {
        TImage image = mImages.get(position);
        String path = image.getOriginalPath();
        if (TextUtils.isEmpty(path)) {
            // INVISIBLE rather than GONE keeps the delete icon's space, so the add cell keeps the
            // same layout size as a photo cell.
            holder.mIvDelete.setVisibility(View.INVISIBLE);
            holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
        } else {
            LogUtil.e("cq", "Adapter真实地址" + image.getOriginalPath());
            LogUtil.e("cq", "Adapter压缩地址" + image.getCompressPath());
            // The thumbnail is loaded from the original path, not the compressed path that is only
            // logged.
            ImageLoader.displayImage(mContext, new File(path), holder.mIvRepairGood);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        int size = mImages.size();
        // The count is capped at 10. With 9 photos there are 10 entries, so all 9 plus the add
        // cell show. With 10 photos there are 11 entries but only 10 are shown, so the add cell at
        // index 10 is hidden.
        return size > 10 ? 10 : size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvRepairGood, mIvDelete;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRepairGood = itemView.findViewById(R.id.iv_repair_good);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
