// Replacement for the flowlayout library's TagAdapter, written from this project's calls: holds the
// list of tag data and makes one view per item through getView(parent, position, item).
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives TagFlowLayout its tags.
 *
 * @param <T> the tag data
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * Makes the view of one tag; TagFlowLayout wraps it in a TagView.
     */
    public abstract View getView(FlowLayout parent, int position, T t);
}
