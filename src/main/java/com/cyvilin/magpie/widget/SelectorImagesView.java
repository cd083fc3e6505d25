/*
 * Shows picked images in a four-column grid followed by an add tile, and forwards add and delete
 * taps to a SelectorImageClickListener. The inner adapter keeps its own list, whose last entry is
 * always a placeholder image with no original path; setAddImages replaces the list and appends
 * that placeholder again. getItemCount caps the visible cells at the limit, which hides the
 * placeholder once the images fill the grid. The view only reports taps; the caller must update
 * its own list and call setAddImages again to refresh.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.devio.takephoto.model.TImage;

/**
 * 设置图片选择，支持图片数据变化刷新
 */
public class SelectorImagesView extends FrameLayout {
    private SelectorImageAdapter mSelectorImageAdapter;

    public SelectorImagesView(Context context) {
        super(context);
        init(context);
    }

    public SelectorImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectorImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_selector_images, this, true);
        RecyclerView rvSelectorImage = (RecyclerView) findViewById(R.id.rv_selector_images);
        mSelectorImageAdapter = new SelectorImageAdapter(context);
        rvSelectorImage.setLayoutManager(new GridLayoutManager(context, 4));
        rvSelectorImage.setAdapter(mSelectorImageAdapter);
    }


    /**
     * Takes effect at the next refresh, because the adapter is not notified here.
     */
    public void setLimit(int limit) {
        mSelectorImageAdapter.setLimit(limit);
    }

    public void setOnItemClickListener(SelectorImageClickListener listener) {
        mSelectorImageAdapter.setOnItemClickListener(listener);
    }

    /**
     * 最后一个是添加按钮
     */
    public void setAddImages(List<TImage> images) {
        mSelectorImageAdapter.setImages(images);
    }


    static class SelectorImageAdapter extends RecyclerView.Adapter<SelectorImageAdapter.ViewHolder> {
        private Context mContext;
        private List<TImage> mImages = new ArrayList<>();
        /**
         * Maximum number of grid cells, placeholder included. With the default 5 and four images,
         * all five entries show. With five images, only the images show and the add tile is cut
         * off.
         */
        private int mLimit = 5; //图片数量限制
        private SelectorImageClickListener mOnItemClickListener;

        SelectorImageAdapter(Context context) {
            this.mContext = context;
            // The adapter starts with only the placeholder, so an empty view shows a single add
            // tile.
            mImages.add(getAddImage());
        }

        public void setLimit(int limit) {
            mLimit = limit;
        }


        public void setImages(List<TImage> images) {
            mImages.clear();
            // The caller's elements are copied into the adapter's own list, so later changes to
            // the caller's list need another call to show up.
            mImages.addAll(images);
            mImages.add(getAddImage());
            notifyDataSetChanged();
        }

        private TImage getAddImage() {
            return TImage.of("", null);
        }


        public void setOnItemClickListener(SelectorImageClickListener onItemClickListener) {
            mOnItemClickListener = onItemClickListener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_selector_images, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            holder.mIvDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at click time rather than bind time, so it stays
                        // correct after inserts or removals. NO_POSITION means the holder has no
                        // current adapter position, and the tap is ignored.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Only the tapped image and its index are reported; removing it from the
                        // list is left to the listener.
                        TImage image = mImages.get(position);
                        mOnItemClickListener.deleteImage(image, position);
                    }
                }
            });

            holder.mIvSelector.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Only the placeholder opens the picker; tapping a real image does
                        // nothing.
                        if (StringUtils.isEmpty(mImages.get(position).getOriginalPath())) {
                            mOnItemClickListener.addImage();
                        }
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TImage imageModel = mImages.get(position);
            String url = imageModel.getOriginalPath();

            // An empty path marks the placeholder, so the delete icon is hidden and the add
            // drawable is shown. Otherwise the file is loaded with rounded corners.
            if (TextUtils.isEmpty(url)) {
                holder.mIvDelete.setVisibility(View.GONE);
                holder.mIvSelector.setImageResource(R.mipmap.add_pic_bg);
            } else {
                ImageLoader.displayRoundedCorner(mContext, holder.mIvSelector, 4, new File(url));
                holder.mIvDelete.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public int getItemCount() {
            int count = mImages.size();
            // For example, 7 entries with a limit of 5 returns 5.
            return count > mLimit ? mLimit : count;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView mIvDelete;
            private final ImageView mIvSelector;

            public ViewHolder(View itemView) {
                super(itemView);
                mIvDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
                mIvSelector = (ImageView) itemView.findViewById(R.id.iv_selector);
            }
        }
    }

    public interface SelectorImageClickListener {
        public void addImage();

        public void deleteImage(TImage character, int position);
    }


}
