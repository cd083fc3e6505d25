/*
 * Shows the repair status title and a row of progress steps: createView inflates the layout and
 * caches the title and the RecyclerView. setData sets the title, then builds a grid with one
 * column per status string and an OrderProgressAdapter that marks finished steps as selected. The
 * adapter is an inner class so it can inflate rows with the outer mContext. setData uses the
 * fields createView assigns, so the two must be called in that order.
 */
package com.cyvilin.magpie.view.repairs_details_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.model.RepairsDetailsModel;

import java.util.List;

public class RepairStatusView implements RepairsDetailView<RepairsDetailsModel> {

    private Context mContext;
    private ViewGroup mViewGroup;

    /**
     * 报修状态
     */
    private TextView mTvOrderStatus;
    private RecyclerView mRvOrderProgress;

    public RepairStatusView(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
    }

    @Override
    public View createView() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.v_repair_status, mViewGroup, false);
        mTvOrderStatus = (TextView) inflate.findViewById(R.id.tv_order_status);
        mRvOrderProgress = (RecyclerView) inflate.findViewById(R.id.rv_order_progress);
        return inflate;
    }

    @Override
    public void setData(RepairsDetailsModel bean) {
        mTvOrderStatus.setText(bean.statusTitle);
        List<String> list = bean.listStatus;
        // A null status list returns after setting the title, leaving any earlier layout manager
        // and adapter on the list in place.
        if (list == null) {
            return;
        }
        // One column per status keeps every step on a single row. GridLayoutManager needs a span
        // count of at least 1, so an empty list still gets one column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, Math.max(1, list.size()));
        mRvOrderProgress.setLayoutManager(gridLayoutManager);
        // progress is treated as one-based while adapter positions are zero-based, so 1 is
        // subtracted: progress 3 becomes index 2, selecting steps 0, 1 and 2, while progress 0
        // gives -1 and selects none.
        OrderProgressAdapter orderProgressAdapter = new OrderProgressAdapter(list, bean.progress - 1);
        mRvOrderProgress.setAdapter(orderProgressAdapter);
    }

    public class OrderProgressAdapter extends RecyclerView.Adapter<OrderProgressAdapter.ViewHolder> {

        private List<String> mListStatus;
        private int mProgress;

        public OrderProgressAdapter(List<String> listStatus, int progress) {
            mListStatus = listStatus;
            mProgress = progress;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_repair_order_status, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            String status = mListStatus.get(position);
            holder.mTvStatus.setText(status);
            // The first step hides mVStart and the last hides mVEnd; INVISIBLE rather than GONE
            // keeps their space in the row. A one-item list hides both.
            if (position == 0) {
                holder.mVStart.setVisibility(View.INVISIBLE);
            } else {
                holder.mVStart.setVisibility(View.VISIBLE);
            }
            if (position == mListStatus.size() - 1) {
                holder.mVEnd.setVisibility(View.INVISIBLE);
            } else {
                holder.mVEnd.setVisibility(View.VISIBLE);
            }
            // Every step at or before mProgress has all four views selected; later steps are
            // explicitly deselected because RecyclerView reuses holders that may still carry a
            // selected state.
            if (mProgress >= position) {
                // 选中状态
                holder.mVStart.setSelected(true);
                holder.mIvCircle.setSelected(true);
                holder.mVEnd.setSelected(true);
                holder.mTvStatus.setSelected(true);
            } else {
                holder.mVStart.setSelected(false);
                holder.mIvCircle.setSelected(false);
                holder.mVEnd.setSelected(false);
                holder.mTvStatus.setSelected(false);
            }
        }

        @Override
        public int getItemCount() {
            // Guarded against null, though setData never constructs the adapter with a null list.
            return mListStatus == null ? 0 : mListStatus.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private final View mVStart;
            private final View mIvCircle;
            private final View mVEnd;
            private final TextView mTvStatus;

            public ViewHolder(View itemView) {
                super(itemView);
                mVStart = itemView.findViewById(R.id.v_start);
                mIvCircle = itemView.findViewById(R.id.iv_circle);
                mVEnd = itemView.findViewById(R.id.v_end);
                mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            }
        }
    }


    @Override
    public void setVisibility(int visibility) {

    }
}
