// Stand-in helper for the aries common library's refresh-load base classes (not served): written from the app's callers.
package com.aries.library.common.delegate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.i.IHttpRequestControl;
import com.aries.library.common.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The list part of the refresh-load screens. In the screen's layout it uses the SmartRefreshLayout
 * with id {@code smartLayout_rootFastLib} (else the first SmartRefreshLayout) and the RecyclerView
 * with id {@code rv_contentFastLib} (else the first RecyclerView inside the refresh layout, else the
 * first in the layout). Without a RecyclerView it adds one (in a new SmartRefreshLayout below the
 * layout when there is none). Pull-to-refresh reloads the first page; the adapter's LoadMoreModule,
 * or the refresh layout's footer for an adapter without it, asks for the next page.
 */
public class FastRefreshLoadDelegate implements IHttpRequestControl {

    /** Loads one page. */
    public interface PageLoader {
        void loadPage(int page);
    }

    public final View contentView;
    public final SmartRefreshLayout refreshLayout;
    public final RecyclerView recyclerView;
    private StatusLayoutManager mStatusManager;
    private BaseQuickAdapter<?, ?> mAdapter;
    private int mDefaultPage;
    private int mCurrentPage;
    private int mPageSize;

    public FastRefreshLoadDelegate(View content, int defaultPage, int pageSize) {
        Context context = content.getContext();
        mDefaultPage = mCurrentPage = defaultPage;
        mPageSize = pageSize;
        SmartRefreshLayout refresh = findByName(content, "smartLayout_rootFastLib", SmartRefreshLayout.class);
        if (refresh == null) {
            refresh = findFirst(content, SmartRefreshLayout.class);
        }
        RecyclerView list = findByName(content, "rv_contentFastLib", RecyclerView.class);
        if (list == null && refresh != null) {
            list = findFirst(refresh, RecyclerView.class);
        }
        if (list == null) {
            list = findFirst(content, RecyclerView.class);
        }
        View root = content;
        if (list == null) {
            list = new RecyclerView(context);
            if (refresh == null) {
                refresh = new SmartRefreshLayout(context);
                LinearLayout column = new LinearLayout(context);
                column.setOrientation(LinearLayout.VERTICAL);
                column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                column.addView(refresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
                root = column;
            }
            refresh.setRefreshContent(list);
        }
        if (refresh != null) {
            if (refresh.getRefreshHeader() == null) {
                refresh.setRefreshHeader(new ClassicsHeader(context));
            }
            // Paging is done by the adapter's load-more; setup turns the footer on for adapters without it.
            refresh.setEnableLoadMore(false);
        }
        contentView = root;
        refreshLayout = refresh;
        recyclerView = list;
    }

    /** Puts the screen's root into a status host whose overlay covers the list area. */
    public View wrapWithStatus(View root, Runnable retry) {
        StatusLayoutManager.Host host = new StatusLayoutManager.Host(root.getContext());
        host.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mStatusManager = new StatusLayoutManager(host, refreshLayout != null ? refreshLayout : recyclerView, retry,
                this::onStatusChanged);
        return host;
    }

    /** Gives the list its layout manager and adapter, and wires refresh, load-more and item clicks. */
    public void setup(RecyclerView.LayoutManager layoutManager, BaseQuickAdapter<?, ?> adapter,
                      OnRefreshListener onRefresh, OnItemClickListener onItemClick, PageLoader loader) {
        mAdapter = adapter;
        recyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(onItemClick);
            Runnable nextPage = () -> loader.loadPage(++mCurrentPage);
            if (adapter instanceof LoadMoreModule) {
                adapter.getLoadMoreModule().setOnLoadMoreListener(nextPage::run);
            } else if (refreshLayout != null) {
                refreshLayout.setRefreshFooter(new ClassicsFooter(recyclerView.getContext()));
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setOnLoadMoreListener(layout -> nextPage.run());
            }
        }
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(onRefresh);
        }
    }

    /** Starts over at the first page; the next result replaces the list. */
    public void startPage(int defaultPage, int pageSize) {
        mDefaultPage = mCurrentPage = defaultPage;
        mPageSize = pageSize;
    }

    public StatusLayoutManager getStatusManager() {
        return mStatusManager;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public BaseQuickAdapter<?, ?> getAdapter() {
        return mAdapter;
    }

    @Override
    public int getCurrentPage() {
        return mCurrentPage;
    }

    @Override
    public int getDefaultPage() {
        return mDefaultPage;
    }

    @Override
    public int getPageSize() {
        return mPageSize;
    }

    private void onStatusChanged(int status) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(status != StatusLayoutManager.STATUS_ERROR);
        }
        if (status != StatusLayoutManager.STATUS_ERROR) {
            return;
        }
        if (mAdapter instanceof LoadMoreModule && mAdapter.getLoadMoreModule().isLoading()) {
            mAdapter.getLoadMoreModule().loadMoreFail();
        } else if (refreshLayout != null && refreshLayout.isLoading()) {
            refreshLayout.finishLoadMore(false);
        } else {
            return;
        }
        mCurrentPage = Math.max(mDefaultPage, mCurrentPage - 1);
    }

    private static <V extends View> V findByName(View root, String idName, Class<V> type) {
        Context context = root.getContext();
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        if (id == 0) {
            return null;
        }
        View view = root.getId() == id ? root : root.findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /** Breadth-first, so the outermost match wins. */
    private static <V extends View> V findFirst(View root, Class<V> type) {
        Deque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }
}
