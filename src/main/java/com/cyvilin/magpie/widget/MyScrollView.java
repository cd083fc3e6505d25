/*
 * A ScrollView that passes each scroll offset change to one optional listener, after the base
 * class has handled it.
 */
package com.cyvilin.magpie.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports every scroll position change to a ScrollViewListener.
 */
public class MyScrollView extends ScrollView {

    private ScrollViewListener mScrollViewListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is kept; a new one replaces the old and null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The base class handles the change first; the listener then gets the same new and old
        // offsets in pixels.
        super.onScrollChanged(x, y, oldX, oldY);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(x, y, oldX, oldY);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }
}
