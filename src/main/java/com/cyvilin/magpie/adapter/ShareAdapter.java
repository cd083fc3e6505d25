/*
 * Builds a fixed list of share targets at construction, chosen by a type string. Each ShareModel
 * holds a label string resource, an icon resource, a number and the shared content model. Rows
 * show the icon and label, and a click passes the ShareModel and row index to the listener.
 * "weixin_share" yields two entries, "all_share" yields six, and any other type string yields an
 * empty list.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.ShareContentModel;
import com.cyvilin.magpie.model.ShareModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {

    private ShareContentModel mShareContentModel;
    private ArrayList<ShareModel> mShareModels = new ArrayList<>();
    private RecyclerViewOnItemClickListener<ShareModel> mOnItemClickListener;

    public ShareAdapter(ShareContentModel model, String type) {
        // The content model must be stored before initData runs, because every ShareModel it
        // creates captures this field.
        mShareContentModel = model;
        initData(type);
    }

    private void initData(String type) {
        //微信分享
        if (StringUtils.isEquals("weixin_share", type)) {
            // The two WeChat entries are built by initWeixinShare, so both type branches start
            // with the same pair in the same order.
            initWeixinShare();
        } else if (StringUtils.isEquals("all_share", type)) {
            //全部分享
            initWeixinShare();
            // QQ and Weibo both get -1 as the third argument while the others get 1 to 4. That
            // value is therefore not unique and differs from the row index, which clicks report
            // separately.
            getShareModels(R.string.qq, R.mipmap.ic_qq, -1);
            getShareModels(R.string.share_blog, R.mipmap.ic_weibo, -1);
            getShareModels(R.string.alipay, R.mipmap.ic_alipay, 3);
            getShareModels(R.string.message, R.mipmap.ic_message, 4);

        }
    }

    private void initWeixinShare() {
        getShareModels(R.string.we_chat_friend, R.mipmap.ic_wechat, 1);
        getShareModels(R.string.share_moments, R.mipmap.ic_moments, 2);
    }

    /**
     * Appends one entry. The order of calls sets the row order. The first parameter is a string
     * resource id that later becomes the row label.
     */
    private void getShareModels(int type, int drawableId, int position) {
        mShareModels.add(new ShareModel(type, drawableId, position, mShareContentModel));
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<ShareModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ShareAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_share, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing. The list never changes after
                // construction, so no rebind is needed.
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ShareModel shareModel = mShareModels.get(adapterPosition);
                    mOnItemClickListener.onItemClick(shareModel, adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareAdapter.ViewHolder holder, int position) {
        ShareModel shareModel = mShareModels.get(position);
        // The icon is set as the view's background, not its image, so it is scaled to fill the
        // view's bounds.
        holder.mIvShare.setBackgroundResource(shareModel.drawableId);
        // Passing an int to setText makes it load that string resource, which is why type holds a
        // resource id.
        holder.mTvShare.setText(shareModel.type);
    }

    @Override
    public int getItemCount() {
        // The count is fixed after construction, because no method adds or removes entries.
        return mShareModels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvShare;
        private TextView mTvShare;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvShare = itemView.findViewById(R.id.iv_share);
            mTvShare = itemView.findViewById(R.id.tv_share);
        }
    }
}
