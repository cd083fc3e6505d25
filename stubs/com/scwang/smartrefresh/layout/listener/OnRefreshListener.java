// Replacement for SmartRefreshLayout v1's OnRefreshListener, written from this project's calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when the user pulls the content down past the trigger distance.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
