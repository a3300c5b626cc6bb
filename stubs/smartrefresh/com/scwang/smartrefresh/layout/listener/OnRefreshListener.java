/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.listener) OnRefreshListener:
 * told when the user pulls to refresh or autoRefresh() starts a refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
