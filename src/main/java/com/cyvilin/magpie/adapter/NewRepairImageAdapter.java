/*
 * Shows the photos picked for a repair request as image slots, with one trailing "add" slot while
 * fewer than four photos are picked. getItemCount decides how many slots exist, and
 * onBindViewHolder shows a photo with its delete icon or the add placeholder. A click sends the
 * slot's image to the listener and then redraws every slot. The slot's image is null for the add
 * slot.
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

import java.io.File;
import java.util.List;

import org.devio.takephoto.model.TImage;

/**
 * <desc>
 * 发起报修-上传图片-适配器
 *
 */
public class NewRepairImageAdapter extends RecyclerView.Adapter<NewRepairImageAdapter.ViewHolder> {


    /**
     * Held by reference and not copied, so the caller's later changes to the list show up on the
     * next notify or rebind.
     */
    private List<TImage> mImages;
    private Context mContext;
    private RecyclerViewOnItemClickListener<TImage> mOnItemClickListener;


    public NewRepairImageAdapter(Context context, List<TImage> image) {
        mImages = image;
        mContext = context;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<TImage> onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_image, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // A holder whose item was just removed reports NO_POSITION, so the click is
                    // dropped rather than looking up a stale index.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Stays null when the position is past the end of the list, which is the
                    // trailing add slot, so the listener must accept a null image.
                    TImage tImage = null;
                    if (mImages != null && mImages.size() > adapterPosition) {
                        tImage = mImages.get(adapterPosition);
                    }
                    mOnItemClickListener.onItemClick(tImage, adapterPosition);
                    // Redraws every slot after the callback so that any change the listener made
                    // to the shared list is shown.
                    notifyDataSetChanged();
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A position past the end of the list, or an image with an empty original path, both fall
        // through to the add placeholder with the delete icon hidden.
        if (null != mImages && mImages.size() > position) {
            String showPath = mImages.get(position).getOriginalPath();
            if (TextUtils.isEmpty(showPath)) {
                holder.mIvDelete.setVisibility(View.INVISIBLE);
                holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
            }else {
                ImageLoader.displayImage(mContext,new File(showPath),holder.mIvRepairGood);
                holder.mIvDelete.setVisibility(View.VISIBLE);
            }
        } else {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
            holder.mIvRepairGood.setImageResource(R.mipmap.add_pic_bg);
        }
    }

    @Override
    public int getItemCount() {

        if (null != mImages && mImages.size() > 0) {
            int count = mImages.size();
            // Example: 2 images give 3 slots (2 photos plus add), while 4 or more images give
            // exactly 4 slots with no add slot, and images past the fourth are not shown.
            return count < 4 ? count + 1 : 4;
        } else {
            // A null or empty list still shows the single add slot.
            return 1;
        }

    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvRepairGood;
        ImageView mIvDelete;

        ViewHolder(View view) {
            super(view);
            mIvRepairGood = view.findViewById(R.id.iv_repair_good);
            mIvDelete = view.findViewById(R.id.iv_delete);
        }
    }
}
