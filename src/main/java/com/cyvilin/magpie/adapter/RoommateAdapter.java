/*
 * Lists the rooms of a listing in one RecyclerView with two kinds of row. Rows for which
 * HouseUtils.isRoomLive on alreadyStay is false become room cards with area, orientation and
 * price; the rest become occupant rows with avatar, sex, constellation and check-in time.
 * getItemViewType picks the kind, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder tells the two apart again by holder class, so the type numbers and holder
 * classes must stay paired. Only room cards get a click listener, and each card's price cell
 * compares its roomId with mRoomId.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.RoommateModel;
import com.cyvilin.magpie.utils.HouseUtils;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * description : 合租人 listAdapter
 */
public class RoommateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<RoommateModel> mRoommateModels;
    private RecyclerViewOnItemClickListener<RoommateModel> mOnItemClickListener;
    /**
     * Room id compared with each card's roomId; a match shows the fixed label instead of the price
     * and arrow.
     */
    private String mRoomId;

    public RoommateAdapter(Context context, List<RoommateModel> roommateModels, String roomId) {
        this.mContext = context;
        this.mRoommateModels = roommateModels;
        this.mRoomId = roomId;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<RoommateModel> mListener) {
        mOnItemClickListener = mListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 is a room card and gets the click handler; any other type is an occupant row with
        // no click handling.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_room_info, parent, false);
            RoomViewHolder roomViewHolder = new RoomViewHolder(view);
            roomViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is read at tap time rather than captured at creation,
                        // because the holder is reused for other rows. NO_POSITION, returned while
                        // a layout change is pending, is ignored.
                        int position = roomViewHolder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        RoommateModel roomModel = mRoommateModels.get(position);
                        mOnItemClickListener.onItemClick(roomModel, position);
                    }
                }
            });
            holder = roomViewHolder;
        } else {
            view = inflater.inflate(R.layout.item_roommate, parent, false);
            holder = new RoommateViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoommateModel roomModel = mRoommateModels.get(position);
        // Dispatch is by holder class, so every view type other than 0 ends up in this branch.
        if (holder instanceof RoommateViewHolder) {
            RoommateViewHolder roommateViewHolder = (RoommateViewHolder) holder;
            ImageLoader.displayCircle(mContext, roommateViewHolder.mIvRoommate, roomModel.picUrl,
                    13);
            roommateViewHolder.mTvRoomName.setText(roomModel.roomName);
            // Builds the info line from sex and constellation. Both present gives "F | Leo", one
            // present gives that value alone, and neither gives an empty string, which also clears
            // text left by a recycled row.
            if (StringUtils.isEmpty(roomModel.sex)) {
                if (StringUtils.isEmpty(roomModel.constellation)) {
                    roommateViewHolder.mTvRoommateInfo.setText("");
                } else if (!StringUtils.isEmpty(roomModel.constellation)) {
                    roommateViewHolder.mTvRoommateInfo.setText(roomModel.constellation);
                }
            } else if (!StringUtils.isEmpty(roomModel.sex)) {
                if (StringUtils.isEmpty(roomModel.constellation)) {
                    roommateViewHolder.mTvRoommateInfo.setText(roomModel.sex);
                } else if (!StringUtils.isEmpty(roomModel.constellation)) {
                    roommateViewHolder.mTvRoommateInfo.setText(String.format("%s | %s",
                            roomModel.sex, roomModel.constellation));
                }
            }
            roommateViewHolder.mTvRoomLiveTime.setText(roomModel.checkinTime);
            // The divider is hidden only under the last row: with three items, position 2 hides it
            // and positions 0 and 1 show it.
            if (position + 1 == getItemCount()) {
                roommateViewHolder.mLine.setVisibility(View.GONE);
            } else {
                roommateViewHolder.mLine.setVisibility(View.VISIBLE);
            }
        } else {
            RoomViewHolder roommateViewHolder = (RoomViewHolder) holder;
            ImageLoader.displayRoundedCorner(mContext, roommateViewHolder.mIvRoom, 4, roomModel.picUrl,
                    10);
            roommateViewHolder.mTvRoomName.setText(roomModel.roomName);
            // Area always gets an m² suffix. Orientation is appended after " | " only when
            // non-empty, so 12 and north give 12m² | north.
            if (!StringUtils.isEmpty(roomModel.roomOrientation)) {
                roommateViewHolder.mTvRoomInfo.setText(roomModel.roomArea + "m² | " + roomModel.roomOrientation);
            } else {
                roommateViewHolder.mTvRoomInfo.setText(roomModel.roomArea + "m²");
            }

            String rentPrice = roomModel.rentPrice;
            // Three price states: no rent shows the maintained string resource, a match on mRoomId
            // shows the fixed label, and otherwise the rent is shown with a per-month suffix and a
            // trailing arrow icon.
            if (!StringUtils.isEmpty(rentPrice)) {
                if (StringUtils.isEquals(mRoomId, roomModel.roomId)) {
                    // Drawables are cleared explicitly because a recycled holder may still carry
                    // the arrow set for another row.
                    roommateViewHolder.mTvRoomPrince.setCompoundDrawables(null, null,
                            null, null);
                    roommateViewHolder.mTvRoomPrince.setText("当前房源");
                } else {
                    // setCompoundDrawablesWithIntrinsicBounds sizes the arrow from its own
                    // dimensions. Plain setCompoundDrawables needs bounds already set, which is
                    // why it is used only with nulls here.
                    Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_label_arrow);
                    roommateViewHolder.mTvRoomPrince.setCompoundDrawablesWithIntrinsicBounds(null,
                            null, drawable, null);
                    roommateViewHolder.mTvRoomPrince.setText(String.format("%s元/月", rentPrice));
                }
            } else {
                roommateViewHolder.mTvRoomPrince.setCompoundDrawables(null, null, null, null);
                roommateViewHolder.mTvRoomPrince.setText(R.string.maintained);
            }
            if (position + 1 == getItemCount()) {
                roommateViewHolder.mLine.setVisibility(View.GONE);
            } else {
                roommateViewHolder.mLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the empty check returns the same 0 that size() would.
        return mRoommateModels.isEmpty() ? 0 : mRoommateModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        int alreadyInt;
        // Maps isRoomLive false to 0 (room card) and true to 1 (occupant row); these values must
        // match the viewType check in onCreateViewHolder.
        if (!HouseUtils.isRoomLive(mRoommateModels.get(position).alreadyStay)) {
            alreadyInt = 0;
        } else {
            alreadyInt = 1;
        }
        return alreadyInt;
    }

    private class RoommateViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvRoommate;
        private final TextView mTvRoomName;
        private final TextView mTvRoommateInfo;
        private final TextView mTvRoomLiveTime;
        private final View mLine;

        public RoommateViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRoommate = itemView.findViewById(R.id.iv_roommate);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvRoommateInfo = itemView.findViewById(R.id.tv_roommate_info);
            mTvRoomLiveTime = itemView.findViewById(R.id.tv_room_live_time);
            mLine = itemView.findViewById(R.id.line);
        }
    }

    private class RoomViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIvRoom;
        private final TextView mTvRoomName;
        private final TextView mTvRoomInfo;
        private final TextView mTvRoomPrince;
        private final View mLine;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvRoom = itemView.findViewById(R.id.iv_room);
            mTvRoomName = itemView.findViewById(R.id.tv_room_name);
            mTvRoomInfo = itemView.findViewById(R.id.tv_room_info);
            mTvRoomPrince = itemView.findViewById(R.id.tv_room_prince);
            mLine = itemView.findViewById(R.id.line);
        }
    }
}
