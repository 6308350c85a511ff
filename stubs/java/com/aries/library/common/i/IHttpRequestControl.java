// Stand-in for the aries common library's IHttpRequestControl (not served): written from the app's callers.
package com.aries.library.common.i;

import com.aries.library.common.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** What a paged list screen hands to {@link HttpRequestControl} with each result. */
public interface IHttpRequestControl {
    /** The pull-to-refresh layout, or null when the screen has none. */
    SmartRefreshLayout getRefreshLayout();

    BaseQuickAdapter<?, ?> getAdapter();

    StatusLayoutManager getStatusManager();

    /** The page whose result is being delivered. */
    int getCurrentPage();

    /** The first page; its result replaces the list, later pages are appended. */
    int getDefaultPage();

    int getPageSize();
}
