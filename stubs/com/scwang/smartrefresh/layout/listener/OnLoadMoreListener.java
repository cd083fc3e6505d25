// Replacement for SmartRefreshLayout v1's OnLoadMoreListener, written from this project's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the content reaches its end (scrolled to the bottom, or pulled up when it cannot
 * scroll further).
 */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
