/*
 * Renders message categories as rows with an icon, a title, a subtitle and an unread badge. Taps
 * are reported to an optional listener. The badge is hidden for counts of zero or less. It shows
 * the number on a red circle for 1 to 9, the number on a wider shape for 10 to 99, and "99+" on
 * the wider shape above that. A tap passes the row's model and current position to the listener
 * when one is set.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.MessageTypeModel;
import com.cyvilin.magpie.utils.ImageLoader;

import java.text.MessageFormat;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.ViewHolder> {
    private Context mContext;

    private RecyclerViewOnItemClickListener<MessageTypeModel> mOnItemClickListener;

    private final List<MessageTypeModel> mData;

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<MessageTypeModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MessageAdapter(Context context, List<MessageTypeModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public MessageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // A holder that is being removed or waiting for layout after a data change has
                    // no position, so the tap is dropped.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MessageTypeModel data = mData.get(adapterPosition);
                    mOnItemClickListener.onItemClick(data, adapterPosition);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MessageTypeModel msgTypeModel = mData.get(position);

        // The icon is loaded from the model's address into the row's image view through the app's
        // image loader.
        ImageLoader.displayImage(mContext, msgTypeModel.iconAddress, holder.mIvItemMessage, 13);
        int count = msgTypeModel.msgCount;
        if (count > 0) {
            holder.mTvUnreadMessage.setVisibility(View.VISIBLE);
            // Traces: 5 gives "5" on the red circle, 42 gives "42" on the wider shape, and 150
            // gives "99+" on the wider shape.
            if (count < 10) {
                holder.mTvUnreadMessage.setBackgroundResource(R.drawable.shape_circle_red);
                // MessageFormat applies locale number grouping, but the counts that reach either
                // number branch are 1 to 99, so they print as plain digits.
                holder.mTvUnreadMessage.setText(MessageFormat.format("{0}", count));
            } else if (count > 99) {
                holder.mTvUnreadMessage.setBackgroundResource(R.drawable.shape_unread_message_many);
                holder.mTvUnreadMessage.setText("99+");
            } else {
                holder.mTvUnreadMessage.setBackgroundResource(R.drawable.shape_unread_message_many);
                holder.mTvUnreadMessage.setText(MessageFormat.format("{0}", count));
            }
        } else {
            // Hidden explicitly because a recycled holder may still show the badge of a previous
            // row.
            holder.mTvUnreadMessage.setVisibility(View.GONE);
        }
        holder.mTvMessageTitle.setText(msgTypeModel.title);
        holder.mTvMessageDes.setText(msgTypeModel.viceTitle);
    }

    @Override
    public int getItemCount() {
        // Equals size(); the data list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvItemMessage;
        private final TextView mTvUnreadMessage;
        private final TextView mTvMessageTitle;
        private final TextView mTvMessageDes;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvItemMessage = itemView.findViewById(R.id.iv_item_message);
            mTvUnreadMessage = itemView.findViewById(R.id.tv_unread_message);
            mTvMessageTitle = itemView.findViewById(R.id.tv_message_title);
            mTvMessageDes = itemView.findViewById(R.id.tv_message_des);
        }
    }
}
