// Replacement for SmartRefreshLayout v1's RefreshLayout interface, written from this project's
// calls: it is only the parameter type of the refresh and load-more callbacks.
package com.scwang.smartrefresh.layout.api;

/**
 * The layout that raised a refresh or load-more callback.
 */
public interface RefreshLayout {
}
