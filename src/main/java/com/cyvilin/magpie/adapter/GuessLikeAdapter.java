/*
 * Shows recommended houses as cards. Each card has a rounded cover image, the project and room
 * name, rent, a room and hall count, an optional orientation and area, and a VR badge. The list
 * belongs to the caller and is held by reference. Only the cover image reacts to taps, passing the
 * model and its position to the listener.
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
import com.cyvilin.magpie.model.RecommendHouseModel;
import com.cyvilin.magpie.utils.ImageLoader;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.List;

/**
 * 猜你喜欢的房源列表
 */
public class GuessLikeAdapter extends RecyclerView.Adapter<GuessLikeAdapter.ViewHolder> {

    private Context mContext;
    private RecyclerViewOnItemClickListener<RecommendHouseModel> mOnItemClickListener;
    /**
     * The caller's list, not copied. Binding, counting and clicks read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private List<RecommendHouseModel> mRecommendHouseModels;

    public GuessLikeAdapter(Context context, List<RecommendHouseModel> recommendHouseModels) {
        this.mContext = context;
        this.mRecommendHouseModels = recommendHouseModels;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<RecommendHouseModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_guess_like, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The listener is set on the cover image only, so taps elsewhere on the card do nothing
        // here.
        viewHolder.mIvGuessLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because holders are reused. NO_POSITION
                // during removal or a pending layout drops the tap.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mRecommendHouseModels.get(position), position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final RecommendHouseModel recommendHouseModel = mRecommendHouseModels.get(position);

        String isvrHouse = recommendHouseModel.isVRHouse;

        // The badge shows only when isVRHouse is exactly "1". Any other value, null included, sets
        // it GONE.
        if (StringUtils.isEquals("1", isvrHouse)) {
            holder.mIvVr.setVisibility(View.VISIBLE);
        } else {
            holder.mIvVr.setVisibility(View.GONE);
        }
        ImageLoader.displayRoundedCorner(mContext, holder.mIvGuessLike,
                4, recommendHouseModel.fmpic, 10);
        String projectName = recommendHouseModel.projectName;
        // Appends the room name when there is one. Project "P" with room "R" shows "P-R"; with an
        // empty room name it shows just "P".
        if (!StringUtils.isEmpty(recommendHouseModel.roomName)) {
            //项目名-房间名
            projectName += "-" + recommendHouseModel.roomName;
        }
        holder.mTvPlotName.setText(projectName);
        holder.mTvRentPrince.setText(recommendHouseModel.rentPrice);
        // Built by string concatenation. For example, fewRoom 2 and fewHall 1 give "2室1厅".
        holder.mTvItemHouseType.setText(recommendHouseModel.fewRoom + "室" + recommendHouseModel.fewHall + "厅");

        // An empty orientation is set GONE so it takes no space. Otherwise it is set VISIBLE
        // again, because a recycled holder may have been hidden by an earlier row.
        if (StringUtils.isEmpty(recommendHouseModel.rientationName)) {
            holder.mTvItemHouseOrientation.setVisibility(View.GONE);
        } else {
            holder.mTvItemHouseOrientation.setText(recommendHouseModel.rientationName);
            holder.mTvItemHouseOrientation.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(recommendHouseModel.space)) {
            holder.mTvItemHouseArea.setVisibility(View.GONE);
        } else {
            // Area gets a ㎡ suffix, so "45" shows as "45㎡". Like orientation, it is hidden or
            // shown again on every bind.
            holder.mTvItemHouseArea.setText(String.format("%s㎡", recommendHouseModel.space));
            holder.mTvItemHouseArea.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns the same result as size() alone.
        if (mRecommendHouseModels.isEmpty()) {
            return 0;
        }
        return mRecommendHouseModels.size();
    }

    /**
     * Caches the seven card views, looked up once per inflated item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvGuessLike;
        private final TextView mTvPlotName;
        private final TextView mTvRentPrince;
        private final TextView mTvItemHouseType;
        private final TextView mTvItemHouseArea;
        private final TextView mTvItemHouseOrientation;
        private final ImageView mIvVr;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mIvGuessLike = itemView.findViewById(R.id.iv_guess_like);
            this.mTvPlotName = itemView.findViewById(R.id.tv_plot_name);
            this.mTvRentPrince = itemView.findViewById(R.id.tv_rent_prince);
            this.mTvItemHouseType = itemView.findViewById(R.id.tv_item_house_type);
            this.mTvItemHouseArea = itemView.findViewById(R.id.tv_item_house_area);
            this.mTvItemHouseOrientation = itemView.findViewById(R.id.tv_item_house_orientation);
            this.mIvVr = itemView.findViewById(R.id.iv_vr);
        }
    }
}
