// Replacement for the flowlayout library's TagFlowLayout, written from this project's calls: a
// FlowLayout of tags made by a TagAdapter, each wrapped in a checkable TagView. A click toggles the
// tag (keeping at most setMaxSelectCount tags checked; with a maximum of 1 the new tag replaces the
// old one), reports the selection to OnSelectListener and then the click to OnTagClickListener.
// The maximum may also come from an integer attribute "max_select" in the layout, if the app
// declares one; without it there is no limit.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Set;
import java.util.TreeSet;

/**
 * Wrapped rows of checkable tags.
 */
public class TagFlowLayout extends FlowLayout {

    /** Called after a tag was clicked; its TagView is already toggled. */
    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /** Called with the positions of all checked tags after the selection changed. */
    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private int mMaxSelectCount = -1;
    private final TreeSet<Integer> mSelected = new TreeSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int maxSelectAttr = getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (attrs != null && maxSelectAttr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{maxSelectAttr});
            mMaxSelectCount = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /**
     * At most this many tags stay checked; 0 or less means no limit.
     */
    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    /**
     * Replaces all tags with the adapter's views; nothing is checked afterwards.
     */
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        mSelected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            @SuppressWarnings("unchecked")
            View view = adapter.getView(this, i, adapter.getItem(i));
            addTag(view, i);
        }
    }

    private void addTag(View view, final int position) {
        final TagView tagView = new TagView(getContext());
        LayoutParams lp = view.getLayoutParams();
        MarginLayoutParams tagLp = lp instanceof MarginLayoutParams
                ? new MarginLayoutParams((MarginLayoutParams) lp)
                : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        view.setDuplicateParentStateEnabled(true);
        tagView.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        tagView.setOnClickListener(v -> onTagClicked(tagView, position));
        addView(tagView, tagLp);
    }

    private void onTagClicked(TagView tagView, int position) {
        boolean changed = true;
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelected.remove(position);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            ((TagView) getChildAt(mSelected.first())).setChecked(false);
            mSelected.clear();
            tagView.setChecked(true);
            mSelected.add(position);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            changed = false;
        } else {
            tagView.setChecked(true);
            mSelected.add(position);
        }
        if (changed && mOnSelectListener != null) {
            mOnSelectListener.onSelected(new TreeSet<>(mSelected));
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(tagView, position, this);
        }
    }

    /**
     * Unchecks the tag at this position.
     */
    public void setChildUnChecked(int position, TagView view) {
        view.setChecked(false);
        mSelected.remove(position);
    }
}
