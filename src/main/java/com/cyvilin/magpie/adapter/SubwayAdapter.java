/*
 * Shows subway lines as single text rows and passes taps to a listener. Which row is highlighted
 * depends on a line name, not a position. onBindViewHolder compares each line's lineName with the
 * string last given to setSelectChild, so a caller that wants a line highlighted passes that
 * line's name there. A tap records the row's position, hands the tapped line and its position to
 * the listener, then rebinds every row.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SubwayInfoModel;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;

/**
 * Description 地铁父级适配器
 */
public class SubwayAdapter extends RecyclerView.Adapter<SubwayAdapter.ViewHolder> {

    /**
     * Called on every tap without a null check, so it must be set before the list can be tapped.
     */
    private RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayLine> mOnItemClickListener;
    /**
     * Starts at -1 until a tap or setSelectPosition stores a row index.
     */
    private int mSelectPosition = -1;
    /**
     * Line name matched against each row's lineName; only matching rows are drawn selected.
     */
    private String mSubwayChild;
    /**
     * The caller's own list is kept, so changes made to it later appear only after a notify call.
     */
    private ArrayList<SubwayInfoModel.SubwayLine> mLineList;

    public SubwayAdapter(ArrayList<SubwayInfoModel.SubwayLine> list) {
        this.mLineList = list;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SubwayInfoModel.SubwayLine> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subway_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition gives NO_POSITION while the holder is being removed or an
                // update is still pending, and returning then keeps -1 from being used as a list
                // index.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                mSelectPosition = position;
                SubwayInfoModel.SubwayLine item = mLineList.get(mSelectPosition);
                mOnItemClickListener.onItemClick(item, mSelectPosition);
                // The redraw comes after the listener, so a setSelectChild call made inside the
                // listener is shown on every row.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SubwayInfoModel.SubwayLine subwayLine = mLineList.get(position);
        holder.mTvItemSubway.setText(subwayLine.lineName);

        // Both branches set the state, because a recycled holder would otherwise keep the previous
        // row's highlight.
        if (StringUtils.isEquals(mSubwayChild, subwayLine.lineName)) {
            holder.mTvItemSubway.setSelected(true);
        } else {
            holder.mTvItemSubway.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list gives 0, the same as size().
        return mLineList.isEmpty() ? 0 : mLineList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvItemSubway;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            mTvItemSubway = (TextView) itemView.findViewById(R.id.tv_item_subway);
        }
    }

    /**
     * 传递选中的子集
     *
     * @param mSubChild
     */
    public void setSelectChild(String mSubChild) {
        this.mSubwayChild = mSubChild;
        notifyDataSetChanged();
    }
}
