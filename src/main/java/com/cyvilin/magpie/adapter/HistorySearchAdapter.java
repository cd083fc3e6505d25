/*
 * Shows the saved search history as a list, one row per SearchHistoryModel, with a title bar only
 * above the first row. Tapping a row logs an analytics event and passes the model and its position
 * to the click listener. Tapping the clear icon logs another event and opens a confirm dialog.
 * Confirming deletes every stored SearchHistoryModel through DbUtils and clears the list the
 * caller passed in, so the adapter and the caller share that one list object and both see it
 * emptied.
 */
package com.cyvilin.magpie.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;
import com.cyvilin.magpie.dao.DbUtils;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.model.SearchHistoryModel;
import com.cyvilin.magpie.utils.CommonUtils;
import com.cyvilin.magpie.utils.DialogHelper;

import java.util.List;

/**
 * 历史记录适配器
 */

public class HistorySearchAdapter extends RecyclerView.Adapter<HistorySearchAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Kept by reference from the constructor, so the caller's list and this adapter see the same
     * contents, including the clear() done when history is deleted.
     */
    private List<SearchHistoryModel> mSearchHistories;
    /**
     * Must be set before any row can be tapped, because the row click handler calls it directly.
     */
    private RecyclerViewOnItemClickListener<SearchHistoryModel> mOnItemClickListener;

    public HistorySearchAdapter(Context context, List<SearchHistoryModel> searchHistories) {
        mContext = context;
        mSearchHistories = searchHistories;
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SearchHistoryModel> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_search, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // Listeners are attached once per holder here, not in onBindViewHolder. The position is
        // read at click time, so it stays right after the holder is reused for another row.
        viewHolder.mLlHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.onEvent(mContext,"a_hp_next_record_list");
                int adapterPosition = viewHolder.getAdapterPosition();
                // NO_POSITION means the row is being removed or relaid out, so the tap is dropped
                // instead of indexing the list with -1.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                mOnItemClickListener.onItemClick(mSearchHistories.get(adapterPosition), adapterPosition);
            }
        });

        // Every holder gets this listener, and whichever row's icon is tapped, the whole history
        // is offered for deletion, not just that row.
        viewHolder.mIvClearAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.onEvent(mContext,"a_hp_next_record_delete");
                showDialog();
            }
        });
        return viewHolder;
    }

    /**
     * Shows a confirm dialog with the remove-history text. The first listener passed deletes
     * everything; the second only dismisses.
     */
    private void showDialog() {
        DialogHelper.getConfirmDialog(mContext, mContext.getString(R.string.remove_history),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The database rows go first, then the shared list is cleared and
                                // redrawn. getItemCount then returns 0, so no rows and no title
                                // bar remain.
                                DbUtils.deleteAll(SearchHistoryModel.class);
                                mSearchHistories.clear();
                                notifyDataSetChanged();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchHistoryModel searchHistoryModel = mSearchHistories.get(position);
        // Setting GONE for the other positions matters because a holder once bound at position 0
        // is reused further down and would otherwise keep its title visible.
        if (position == 0) {
            holder.mFlTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mFlTitle.setVisibility(View.GONE);
        }
        holder.mTvHistory.setText(searchHistoryModel.history);
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so position 0 is never bound and the title bar disappears
        // with it.
        return mSearchHistories.isEmpty() ? 0 : mSearchHistories.size();
    }

    /**
     * Looks up the row's views once, at creation, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout mFlTitle;
        ImageView mIvClearAll;
        LinearLayout mLlHistory;
        TextView mTvHistory;
        View mVLine;

        ViewHolder(View itemView) {
            super(itemView);
            mFlTitle = itemView.findViewById(R.id.fl_title);
            mIvClearAll = itemView.findViewById(R.id.iv_clear_all);
            mLlHistory = itemView.findViewById(R.id.ll_history);
            mTvHistory = itemView.findViewById(R.id.tv_history);
            mVLine = itemView.findViewById(R.id.v_line);
        }
    }
}
