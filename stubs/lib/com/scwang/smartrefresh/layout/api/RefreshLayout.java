// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the layout handed to the
// refresh/load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more. */
    RefreshLayout finishLoadmore();
}
