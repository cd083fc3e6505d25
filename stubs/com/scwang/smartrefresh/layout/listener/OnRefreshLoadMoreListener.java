// Replacement for SmartRefreshLayout v1's OnRefreshLoadMoreListener, written from this project's
// calls: both callbacks in one listener.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
