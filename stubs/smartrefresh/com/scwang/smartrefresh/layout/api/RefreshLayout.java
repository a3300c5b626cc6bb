/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.api) RefreshLayout: the refresh
 * layout as its listener sees it.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    boolean autoRefresh();

    boolean isRefreshing();
}
