// Replacement for the wheelview library's BaseWheelAdapter, written from this project's calls: the
// adapter type WheelView.setWheelAdapter takes; it holds the wheel's items and makes their views.
package com.wx.wheelview.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of a WheelView; subclasses make the row views in getView.
 *
 * @param <T> the item type
 */
public abstract class BaseWheelAdapter<T> extends BaseAdapter {

    protected List<T> mList = new ArrayList<>();

    /**
     * Shows these items (the list is read, never changed).
     */
    public void setData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
