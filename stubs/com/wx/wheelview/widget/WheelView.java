// Replacement for the wheelview library's WheelView, written from this project's calls: a vertical
// picker built on ListView. It shows wheelSize rows; the item in the middle row is the selection.
// The list settles on the nearest item when a scroll stops, and a tapped row becomes the selection.
// The selection listener is told of the current item when it is set and after every change; a
// joined wheel gets joinDatas.get(selected item) as its items whenever this wheel's item changes.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A wheel of items with one selected in the middle.
 *
 * @param <T> the item type
 */
public class WheelView<T> extends ListView {

    /** Look of the wheel; only Holo (dark selected text between two lines) is offered. */
    public enum Skin {
        Holo
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int SELECTED_TEXT_COLOR = 0xFF333333;
    private static final int NORMAL_TEXT_COLOR = 0xFFAAAAAA;

    private final RowAdapter mRowAdapter = new RowAdapter();
    private final Paint mLinePaint = new Paint();
    private final int mItemHeight;
    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mData = new ArrayList<>();
    private int mWheelSize = 3;
    private int mSelection;
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView mJoinWheel;
    private HashMap<String, List<T>> mJoinDatas;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(density);
        setDivider(null);
        setDividerHeight(0);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(mRowAdapter);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position - half()));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        adapter.setData(mData);
        mRowAdapter.notifyDataSetChanged();
    }

    public void setSkin(Skin skin) {
        invalidate();
    }

    /**
     * Shows this many rows (odd numbers keep the selection in the middle).
     */
    public void setWheelSize(int wheelSize) {
        mWheelSize = wheelSize;
        mRowAdapter.notifyDataSetChanged();
        setSelectionFromTop(mSelection, 0);
        requestLayout();
    }

    /**
     * Shows these items (never changed by the wheel); the selection keeps its index where it can.
     */
    public void setWheelData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (mWheelAdapter != null) {
            mWheelAdapter.setData(mData);
        }
        mSelection = Math.max(0, Math.min(mSelection, mData.size() - 1));
        mRowAdapter.notifyDataSetChanged();
        setSelectionFromTop(mSelection, 0);
        onSelected();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
        onSelected();
    }

    /**
     * Changes the items of that wheel when this wheel's item changes, see joinDatas.
     */
    public void join(WheelView wheel) {
        mJoinWheel = wheel;
    }

    /**
     * The joined wheel's items for each item of this wheel (keyed by String.valueOf(item)).
     */
    public void joinDatas(HashMap<String, List<T>> joinDatas) {
        mJoinDatas = joinDatas;
    }

    /**
     * The index of the selected item in the data (0 initially).
     */
    public int getSelection() {
        return mSelection;
    }

    /**
     * The selected item, or null when the wheel is empty.
     */
    public T getSelectionItem() {
        return mData.isEmpty() ? null : mData.get(mSelection);
    }

    /**
     * Selects the item at this index of the data and scrolls it to the middle row.
     */
    @Override
    public void setSelection(int position) {
        if (mData.isEmpty()) {
            return;
        }
        int index = Math.max(0, Math.min(position, mData.size() - 1));
        if (index != mSelection) {
            mSelection = index;
            mRowAdapter.notifyDataSetChanged();
            onSelected();
        }
        setSelectionFromTop(index, 0);
    }

    /**
     * Selects the item nearest to the middle row once a scroll has stopped.
     */
    private void settle() {
        View first = getChildAt(0);
        int index = getFirstVisiblePosition();
        if (first != null && first.getBottom() < mItemHeight / 2) {
            index++;
        }
        setSelection(index);
    }

    @SuppressWarnings("unchecked")
    private void onSelected() {
        if (mData.isEmpty()) {
            return;
        }
        T item = getSelectionItem();
        if (mJoinWheel != null && mJoinDatas != null) {
            mJoinWheel.setWheelData(mJoinDatas.get(String.valueOf(item)));
        }
        if (mListener != null) {
            mListener.onItemSelected(mSelection, item);
        }
    }

    private int half() {
        return mWheelSize / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mItemHeight * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = half() * mItemHeight;
        canvas.drawLine(0, top, getWidth(), top, mLinePaint);
        canvas.drawLine(0, top + mItemHeight, getWidth(), top + mItemHeight, mLinePaint);
    }

    /**
     * The wheel adapter's rows with half a wheel of empty rows before and after, so the first and
     * last items can reach the middle.
     */
    private final class RowAdapter extends BaseAdapter {

        private boolean isItem(int position) {
            int index = position - half();
            return index >= 0 && index < mData.size();
        }

        @Override
        public int getCount() {
            return mWheelAdapter == null || mData.isEmpty() ? 0 : mData.size() + 2 * half();
        }

        @Override
        public Object getItem(int position) {
            return isItem(position) ? mData.get(position - half()) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return isItem(position) ? 0 : 1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isItem(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (isItem(position)) {
                int index = position - half();
                view = mWheelAdapter.getView(index, convertView, parent);
                if (view instanceof TextView) {
                    ((TextView) view).setTextColor(index == mSelection ? SELECTED_TEXT_COLOR : NORMAL_TEXT_COLOR);
                }
            } else {
                view = convertView != null ? convertView : new View(getContext());
            }
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mItemHeight));
            return view;
        }
    }
}
