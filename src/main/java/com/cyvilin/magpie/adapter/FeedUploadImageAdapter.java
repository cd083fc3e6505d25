/*
 * Lists the picked TImage entries followed by one placeholder entry whose empty original path
 * turns it into an "add picture" tile. setImages rebuilds the list as the given images plus that
 * placeholder. getItemCount shows at most three rows, so the placeholder drops out of view once
 * three real images are present. A tap on any row goes to the listener with that entry and its
 * position, and then the whole list is redrawn.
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

/**
 * 上传图片列表，末尾为添加图片项
 */
public class FeedUploadImageAdapter extends RecyclerView.Adapter<FeedUploadImageAdapter.ViewHolder> {

    private RecyclerViewOnItemClickListener<TImage> mOnItemClickListener;
    /**
     * Always ends with the placeholder from getAddImage. The constructor seeds it, so an adapter
     * with no images shows just the add tile.
     */
    private List<TImage> mImages = new ArrayList<>();
    private Context mContext;

    public FeedUploadImageAdapter(Context context) {
        mImages.add(getAddImage());
        mContext = context;
    }

    /**
     * Replaces every entry and appends the placeholder again. For example, two images give a list
     * of three: image, image, add tile.
     */
    public void setImages(List<TImage> images) {
        mImages.clear();
        mImages.addAll(images);
        mImages.add(getAddImage());
        notifyDataSetChanged();
    }


    /*添加图片*/
    private TImage getAddImage() {
        // The empty original path is the only mark onBindViewHolder uses to draw this entry as the
        // add tile.
        return TImage.of("", null);
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<TImage> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_repair_image, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time because holders are reused for different
                    // rows. It is NO_POSITION while the holder is being removed or the data awaits
                    // a new layout, and such taps are dropped.
                    final int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The listener also receives the placeholder when the add tile is tapped; its
                    // empty original path tells it apart. The redraw that follows the call shows
                    // any change the listener made to the list.
                    final TImage image = mImages.get(adapterPosition);
                    mOnItemClickListener.onItemClick(image, adapterPosition);
                    /*更新NotifyDataSetChanged*/
                    notifyDataSetChanged();
                }
            }
        });
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final TImage image = mImages.get(position);
        String path = image.getOriginalPath();
        // For the placeholder the delete icon is set INVISIBLE, so it keeps its space, and the add
        // background replaces any picture left from a recycled row.
        if (TextUtils.isEmpty(path)) {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
            holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
        } else {
            LogUtil.e("cq", "Adapter真实地址" + image.getOriginalPath());
            LogUtil.e("cq", "Adapter压缩地址" + image.getCompressPath());
            // Real entries load their picture from the original path on disk and show the delete
            // icon again.
            ImageLoader.displayImage(mContext, new File(path), holder.mIvRepairGood);
            holder.mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at three rows. Two images make three entries and all of them show. Three
        // images make four entries, so the fourth, the add tile, is not shown and no further image
        // can be added through it.
        int size = mImages.size();
        if (size > 3) {
            return 3;
        }
        return size;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvRepairGood;
        ImageView mIvDelete;

        ViewHolder(View itemView) {
            super(itemView);
            this.mIvRepairGood = itemView.findViewById(R.id.iv_repair_good);
            this.mIvDelete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
