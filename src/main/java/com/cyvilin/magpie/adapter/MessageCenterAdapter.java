/*
 * Shows pushed notices with their time, title and body. A details area and divider line appear
 * only for messages whose msgId is in a fixed set of ids. The tap handler sits on the details
 * area, not the whole row, so only rows that show that area can report a tap. A tap sends the
 * message model and current position to the listener if one is set. Visibility is set on every
 * bind, so recycled rows never keep another message's state.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.MessageCenterModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

public class MessageCenterAdapter extends RecyclerView.Adapter<MessageCenterAdapter.ViewHolder> {
    private Context mContext;
    private RecyclerViewOnItemClickListener<MessageCenterModel> mOnItemClickListener;
    private List<MessageCenterModel> mData;

    public MessageCenterAdapter(Context context, List<MessageCenterModel> data) {
        mContext = context;
        mData = data;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<MessageCenterModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public MessageCenterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_msg_center, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        // Attached once per holder. The message looked up at tap time is whichever one the holder
        // shows at that moment.
        viewHolder.mSeeDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // A holder being removed or awaiting layout reports NO_POSITION, so the tap is
                    // dropped rather than reading the list at -1.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MessageCenterModel messageCenterModel = mData.get(adapterPosition);
                    mOnItemClickListener.onItemClick(messageCenterModel, adapterPosition);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MessageCenterAdapter.ViewHolder holder, int position) {
        MessageCenterModel model = mData.get(position);
        holder.mCurrentTime.setText(model.pushTime);
        holder.mRemind.setText(model.title);
        holder.mRepairsHint.setText(model.text);
        String msgId = model.msgId;
        // A switch on a null String throws NullPointerException. So any id that
        // StringUtils.isEmpty flags is replaced with "" before the switch; "" matches no case and
        // hides the details area.
        if (StringUtils.isEmpty(msgId)) {
            msgId = "";
        }
        // Ids match exactly and case-sensitively. For example, "APP_ZK_0002" shows the details
        // area, while any id not listed falls to default.
        switch (msgId) {
            //点击查看详情
            case "APP_OWNER_0001":
            case "APP_OWNER_0002":
            case "APP_ZK_0001":
            case "APP_ZK_0002":
            case "APP_ZK_0003":
            case "APP_HOUSE_COLL_NEW":
            case "APP_HOUSE_COLL_PRICE_REDU":
            case "APP_MSG_ACTIVITY_CELEBRATION":
            case "PUSH_APP_CONTRACT_001":
            case "TENANT_APP_CONFIRMATION":
            case "APP_TENANT_RENEW_CONFIRM":
            case "APP_TENANT_RENEW_CONFIRM_AFTER_PRICE":
                showDetail(holder);
                break;
            default:
                // A GONE view receives no clicks, so hiding the area also stops these rows from
                // reaching the listener.
                holder.mSeeDetails.setVisibility(View.GONE);
                holder.mLine.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Shows the details area and its divider together, so the two never disagree.
     */
    private void showDetail(ViewHolder holder) {
        holder.mSeeDetails.setVisibility(View.VISIBLE);
        holder.mLine.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // Same as size(); the data list must not be null.
        return mData.isEmpty() ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mCurrentTime;
        private final TextView mRemind;
        private final TextView mRepairsHint;
        private final LinearLayout mSeeDetails;
        private final View mLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mCurrentTime = itemView.findViewById(R.id.tv_current_time);
            mRemind = itemView.findViewById(R.id.tv_remind);
            mRepairsHint = itemView.findViewById(R.id.tv_repairs_hint);
            mSeeDetails = itemView.findViewById(R.id.ll_see_details);
            mLine = itemView.findViewById(R.id.v_line);
        }
    }
}
