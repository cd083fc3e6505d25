/*
 * Lists search suggestions from the Baidu map search SDK as tappable rows. setSuggestionInfoList
 * replaces the adapter's own copy of the suggestions and stores the text the user typed, then
 * refreshes the whole list. When binding, the typed text decides whether a row's key goes through
 * StringUtils.richText or is set as plain text. A tap passes the suggestion at the holder's
 * current position to the optional listener.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.cyvilin.magpie.R;
import com.cyvilin.magpie.interf.RecyclerViewOnItemClickListener;
import com.cyvilin.magpie.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class HouseMapSearchAdapter extends RecyclerView.Adapter<HouseMapSearchAdapter.ViewHolder> {
    /**
     * Owned by the adapter and only refilled by copying, so later changes to the caller's list do
     * not affect what is shown.
     */
    private List<SuggestionResult.SuggestionInfo> mSuggestionInfoList = new ArrayList<>();
    private RecyclerViewOnItemClickListener<SuggestionResult.SuggestionInfo> mOnItemClickListener;
    private String mSearchName;

    /**
     * Clears, then copies, so old results never mix with new ones; a null list makes addAll throw.
     * searchInput should be non-null, because binding calls contains with it.
     */
    public void setSuggestionInfoList(List<SuggestionResult.SuggestionInfo> suggestionInfoList, String searchInput) {
        mSuggestionInfoList.clear();
        mSuggestionInfoList.addAll(suggestionInfoList);
        mSearchName = searchInput;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(RecyclerViewOnItemClickListener<SuggestionResult.SuggestionInfo> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_house_on_map_search, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Only the ll_item view takes clicks. The listener is optional: without one, a tap does
        // nothing.
        viewHolder.mLlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    SuggestionResult.SuggestionInfo suggestionInfo = mSuggestionInfoList.get(position);
                    mOnItemClickListener.onItemClick(suggestionInfo, position);
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SuggestionResult.SuggestionInfo suggestionInfo = mSuggestionInfoList.get(position);
        // An empty mSearchName is contained in every key, so that case always takes the richText
        // branch. Keys that do not contain the typed text are shown as plain text.
        if (suggestionInfo.key.contains(mSearchName)) {
            StringUtils.richText(holder.mTvResultName, suggestionInfo.key, mSearchName);
        } else {
            holder.mTvResultName.setText(suggestionInfo.key);
        }
        // Example: a district of "海淀区" is shown as "行政区-海淀区". String.format writes a null district
        // as "null".
        holder.mTvResultArea.setText(String.format("行政区-%s", suggestionInfo.district));
    }

    @Override
    public int getItemCount() {
        return mSuggestionInfoList.isEmpty() ? 0 : mSuggestionInfoList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mLlItem;
        TextView mTvResultName;
        TextView mTvResultArea;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mTvResultName = (TextView) itemView.findViewById(R.id.tv_result_name);
            mTvResultArea = (TextView) itemView.findViewById(R.id.tv_result_area);
        }
    }
}
