// Replacement for SmartRefreshLayout v1's SmartRefreshLayout, written from this project's calls: a
// FrameLayout around one content view (usually a RecyclerView). Pulling down at the top calls
// onRefresh; reaching the end of the content (scrolled to the bottom, or pulled up when it cannot
// scroll further) calls onLoadMore; finish* end those states. "No more data" stops load-more until
// setNoMoreData(false) or a refresh: a pull-down clears it, and so does finishRefresh(), which the
// callers also call after reloading page 1 (a new filter) with pull-down switched off.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-to-refresh and load-more around one content view.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = -1;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /** The spinner shown while pulling down and refreshing; a MaterialHeader unless one is set. */
    private View mHeader;
    /** The content view whose scrolling is watched. */
    private View mContent;
    private final int mTouchSlop;
    private final float mTriggerDistance;
    private float mDownY;
    private int mPull = PULL_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    /**
     * Uses the given view as the spinner shown at the top while pulling down and refreshing.
     */
    public void setRefreshHeader(View header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Ends the refresh (or a reload of the first page) and hides the spinner; load-more may run
     * again.
     */
    public void finishRefresh() {
        mRefreshing = false;
        mNoMoreData = false;
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
        }
    }

    /**
     * Ends the load-more, so reaching the end loads again.
     */
    public void finishLoadMore() {
        mLoading = false;
    }

    /**
     * Ends the load-more and stops further ones until setNoMoreData(false) or a refresh ends.
     */
    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mHeader && mContent == null) {
            watch(child);
        }
    }

    /**
     * Loads more when the content is scrolled down to its end.
     */
    private void watch(View content) {
        mContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        } else {
            content.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                    loadMore();
                }
            });
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && !mLoading && !mRefreshing && mLoadMoreListener != null;
    }

    private void loadMore() {
        if (canLoadMore()) {
            mLoading = true;
            mLoadMoreListener.onLoadMore(this);
        }
    }

    private void refresh() {
        if (mEnableRefresh && !mRefreshing && mRefreshListener != null) {
            mRefreshing = true;
            mNoMoreData = false;
            mLoading = false;
            header().setVisibility(VISIBLE);
            header().setTranslationY(mTriggerDistance / 2);
            mRefreshListener.onRefresh(this);
        }
    }

    private View header() {
        if (mHeader == null) {
            setRefreshHeader(new MaterialHeader(getContext()));
        }
        return mHeader;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    /**
     * Follows one gesture: a pull down from the top or a pull up at the end, started past the touch
     * slop, and fires on release past the trigger distance. Returns whether a pull is under way.
     */
    private boolean track(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = PULL_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mPull == PULL_NONE) {
                    boolean atTop = mContent == null || !mContent.canScrollVertically(-1);
                    boolean atEnd = mContent == null || !mContent.canScrollVertically(1);
                    if (dy > mTouchSlop && atTop && mEnableRefresh && !mRefreshing && mRefreshListener != null) {
                        mPull = PULL_DOWN;
                        header().setVisibility(VISIBLE);
                    } else if (dy < -mTouchSlop && atEnd && canLoadMore()) {
                        mPull = PULL_UP;
                    }
                }
                float offset = Math.min(Math.abs(dy) / 2, mTriggerDistance * 1.5f);
                if (mPull == PULL_DOWN) {
                    mHeader.setTranslationY(offset - mHeader.getHeight());
                    mHeader.setRotation(offset * 4);
                } else if (mPull == PULL_UP && mContent != null) {
                    mContent.setTranslationY(-offset);
                }
                return mPull != PULL_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int pull = mPull;
                mPull = PULL_NONE;
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (pull == PULL_DOWN) {
                    if (released && dy / 2 >= mTriggerDistance) {
                        refresh();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                } else if (pull == PULL_UP) {
                    if (mContent != null) {
                        mContent.setTranslationY(0);
                    }
                    if (released && -dy / 2 >= mTriggerDistance / 2) {
                        loadMore();
                    }
                }
                return pull != PULL_NONE;
            default:
                return mPull != PULL_NONE;
        }
    }
}
