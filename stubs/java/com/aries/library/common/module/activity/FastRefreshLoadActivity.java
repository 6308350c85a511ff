// Stand-in for the aries common library's FastRefreshLoadActivity (not served): written from the app's callers.
package com.aries.library.common.module.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.delegate.FastRefreshLoadDelegate;
import com.aries.library.common.i.IHttpRequestControl;
import com.aries.library.common.manager.StatusLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * A title activity around a paged list (see {@link FastRefreshLoadDelegate} for how the refresh
 * layout and RecyclerView are found or made). mRefreshLayout, mRecyclerView and mStatusManager are
 * set before initView; after initView the list gets {@link #getLayoutManager()} and
 * {@link #getAdapter()}. {@link #loadData()} (end of onCreate, pull-to-refresh, error retry) asks
 * for page mDefaultPage (1); load-more asks for the following pages through
 * {@link #loadData(int)}. Results go to
 * {@code FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), list, null)}.
 */
public abstract class FastRefreshLoadActivity<T> extends FastTitleActivity implements OnRefreshListener {
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected StatusLayoutManager mStatusManager;
    protected int mDefaultPage = 1;
    protected int mDefaultPageSize = 10;
    private FastRefreshLoadDelegate mDelegate;

    public abstract BaseQuickAdapter<T, ? extends BaseViewHolder> getAdapter();

    /** Loads one page; page numbers start at mDefaultPage. */
    public abstract void loadData(int page);

    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /** Called when a list item is tapped. */
    public void onItemClicked(BaseQuickAdapter<T, BaseViewHolder> adapter, View view, int position) {
    }

    public IHttpRequestControl getIHttpRequestControl() {
        return mDelegate;
    }

    @Override
    protected View wrapContentView(View content) {
        mDelegate = new FastRefreshLoadDelegate(content, mDefaultPage, mDefaultPageSize);
        mRefreshLayout = mDelegate.refreshLayout;
        mRecyclerView = mDelegate.recyclerView;
        View root = mDelegate.wrapWithStatus(super.wrapContentView(mDelegate.contentView), this::loadData);
        mStatusManager = mDelegate.getStatusManager();
        return root;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    protected void afterInitView(Bundle savedInstanceState) {
        super.afterInitView(savedInstanceState);
        mDelegate.setup(getLayoutManager(), getAdapter(), this,
                (adapter, view, position) -> onItemClicked((BaseQuickAdapter) adapter, view, position),
                this::loadData);
    }

    /** Starts over at the first page. */
    @Override
    public void loadData() {
        if (mDelegate != null) {
            mDelegate.startPage(mDefaultPage, mDefaultPageSize);
        }
        loadData(mDefaultPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData();
    }
}
