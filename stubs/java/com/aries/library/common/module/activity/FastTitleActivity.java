// Stand-in for the aries common library's FastTitleActivity (not served): written from the app's callers.
package com.aries.library.common.module.activity;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.delegate.TitleDelegate;
import com.aries.ui.view.title.TitleBarView;

/**
 * An activity with a {@link TitleBarView} above its content (both in a vertical LinearLayout made
 * in code). The title bar starts with a back arrow that presses back; {@link #setTitleBar} is
 * called right after initView (it may read what initView set up).
 */
public abstract class FastTitleActivity extends BasisActivity {
    protected TitleBarView mTitleBar;

    public abstract void setTitleBar(TitleBarView titleBar);

    @Override
    protected View wrapContentView(View content) {
        mTitleBar = new TitleBarView(this);
        TitleDelegate.setBack(mTitleBar, this);
        return TitleDelegate.wrap(mTitleBar, content);
    }

    @Override
    protected void afterInitView(Bundle savedInstanceState) {
        setTitleBar(mTitleBar);
        super.afterInitView(savedInstanceState);
    }
}
