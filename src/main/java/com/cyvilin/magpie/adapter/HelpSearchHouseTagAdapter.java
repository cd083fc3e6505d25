/*
 * Shows text tags that the user toggles by tapping. The constructor fixes whether the list is
 * single-choice or multi-choice. Chosen tags are kept by value in mChoiceTagList, and each bind
 * marks a tag's TextView selected when its text is in that list. Callers read the result through
 * getSingle or getMultipleChoice.
 */
package com.cyvilin.magpie.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvilin.magpie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮我找房
 */
public class HelpSearchHouseTagAdapter extends RecyclerView.Adapter<HelpSearchHouseTagAdapter.ViewHolder> {
    private List<String> mTagList;
    /**
     * Holds tag strings, not positions. Two equal tags in mTagList are therefore chosen, and shown
     * selected, together.
     */
    private List<String> mChoiceTagList;
    /*是否是单选标签*/
    private boolean isSingle;

    public HelpSearchHouseTagAdapter(List<String> tagList, boolean isSingle) {
        this.mTagList = tagList;
        this.isSingle = isSingle;
        mChoiceTagList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View view = inflater.inflate(R.layout.item_tag_help_search, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are reused. NO_POSITION means
                // the row is leaving, and the tap is ignored.
                int position = viewHolder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                final String tag = mTagList.get(position);
                // Single mode replaces the choice with the tapped tag. Tapping the chosen tag
                // again keeps it chosen rather than clearing it.
                if (isSingle) {
                    mChoiceTagList.clear();
                    mChoiceTagList.add(tag);
                } else {
                    // Multi mode toggles each tag. Tapping "A", then "B", then "A" leaves ["B"],
                    // in tap order.
                    if (mChoiceTagList.contains(tag)) {
                        mChoiceTagList.remove(tag);
                    } else {
                        mChoiceTagList.add(tag);
                    }
                }

                // Redraws every row, because a tap in single mode also deselects whichever row was
                // chosen before.
                notifyDataSetChanged();
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String tag = mTagList.get(position);
        holder.mTvTagText.setText(tag);
        boolean isChoice = mChoiceTagList.contains(tag);
        holder.mTvTagText.setSelected(isChoice);//设置Textview的状态值

    }


    /*获取单选值*/
    public String getSingle() {
        // Returns "" when nothing is chosen. In multi mode it returns the earliest tag still
        // chosen.
        if (mChoiceTagList.isEmpty()) {
            return "";
        }
        return mChoiceTagList.get(0);
    }

    /*获取多选值*/
    public List<String> getMultipleChoice() {
        // Returns the adapter's own list, so later taps change what the caller holds.
        return mChoiceTagList;
    }

    @Override
    public int getItemCount() {
        return mTagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTagText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mTvTagText = itemView.findViewById(R.id.tv_tag_text);
        }
    }
}
