// Stand-in for the aries common library's FastTitleRefreshLoadFragment (not served): written from the app's callers.
package com.aries.library.common.module.fragment;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.delegate.TitleDelegate;
import com.aries.ui.view.title.TitleBarView;

/** A {@link FastRefreshLoadFragment} with a {@link TitleBarView} above its content. */
public abstract class FastTitleRefreshLoadFragment<T> extends FastRefreshLoadFragment<T> {
    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View wrapTitle(View content) {
        mTitleBar = new TitleBarView(content.getContext());
        return TitleDelegate.wrap(mTitleBar, content);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        setTitleBar(mTitleBar);
    }
}
