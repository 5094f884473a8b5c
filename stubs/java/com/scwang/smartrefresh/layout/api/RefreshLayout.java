package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout 1.0's RefreshLayout (1.x not served): the layout a refresh or
 * load-more listener is called from.
 */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();
}
