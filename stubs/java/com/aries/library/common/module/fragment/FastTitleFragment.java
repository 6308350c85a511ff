// Stand-in for the aries common library's FastTitleFragment (not served): written from the app's callers.
package com.aries.library.common.module.fragment;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.basis.BasisFragment;
import com.aries.library.common.delegate.TitleDelegate;
import com.aries.ui.view.title.TitleBarView;

/**
 * A fragment with a {@link TitleBarView} (no back arrow) above its content; {@link #setTitleBar} is
 * called from beforeInitView, after the views are bound.
 */
public abstract class FastTitleFragment extends BasisFragment {
    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View wrapContentView(View content) {
        mTitleBar = new TitleBarView(content.getContext());
        return TitleDelegate.wrap(mTitleBar, content);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        setTitleBar(mTitleBar);
    }
}
