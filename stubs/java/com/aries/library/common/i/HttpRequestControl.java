// Stand-in for the aries common library's request control (not served): written from the app's callers.
package com.aries.library.common.i;

import com.aries.library.common.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Puts a page of results into a paged list screen: the first page replaces the list (empty shows
 * the empty layout), later pages are appended; a page shorter than the page size ends load-more
 * (the adapter's, or else the refresh layout's footer).
 */
public class HttpRequestControl {

    /** Told after a page has been put into the list. */
    public interface OnHttpRequestListener {
        void onRequestSuccess(IHttpRequestControl control, List<?> list);
    }

    public void httpRequestSuccess(IHttpRequestControl control, List<?> list) {
        httpRequestSuccess(control, list, null);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void httpRequestSuccess(IHttpRequestControl control, List<?> list, OnHttpRequestListener listener) {
        if (control == null) {
            return;
        }
        SmartRefreshLayout refreshLayout = control.getRefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        BaseQuickAdapter adapter = control.getAdapter();
        if (adapter != null) {
            boolean firstPage = control.getCurrentPage() == control.getDefaultPage();
            if (firstPage) {
                adapter.setList(list);
            } else if (list != null && !list.isEmpty()) {
                if (list == adapter.getData()) {
                    // The caller already appended into the adapter's own list.
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(list);
                }
            }
            StatusLayoutManager status = control.getStatusManager();
            if (status != null) {
                if (adapter.getData().isEmpty()) {
                    status.showEmptyLayout();
                } else {
                    status.showSuccessLayout();
                }
            }
            boolean last = list == null || list.size() < control.getPageSize();
            if (adapter instanceof LoadMoreModule) {
                BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
                if (last) {
                    loadMore.loadMoreEnd(firstPage);
                } else {
                    loadMore.loadMoreComplete();
                }
            } else if (refreshLayout != null && firstPage) {
                refreshLayout.setNoMoreData(last);
            } else if (refreshLayout != null) {
                refreshLayout.finishLoadMore(0, true, last);
            }
        }
        if (listener != null) {
            listener.onRequestSuccess(control, list);
        }
    }

    /** Shows the error layout (which also ends the refresh and a running load-more). */
    public void httpRequestError(IHttpRequestControl control, Throwable e) {
        if (control == null) {
            return;
        }
        if (control.getRefreshLayout() != null) {
            control.getRefreshLayout().finishRefresh(false);
        }
        if (control.getStatusManager() != null) {
            control.getStatusManager().showErrorLayout();
        }
    }
}
