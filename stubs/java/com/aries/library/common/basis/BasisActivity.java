// Stand-in for the aries common library's BasisActivity (not served): written from the app's callers.
package com.aries.library.common.basis;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.aries.library.common.FastManager;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base activity. onCreate sets the content from {@link #getContentLayout()}, binds ButterKnife, then
 * calls {@link #beforeInitView}, {@link #initView}, registers with EventBus when the class has an
 * {@code @Subscribe} method (unregistered in onDestroy) and finally calls {@link #loadData()}.
 */
public abstract class BasisActivity extends RxAppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mContext;
    protected View mContentView;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastManager.init(getApplication());
        super.onCreate(savedInstanceState);
        mContext = this;
        View content = getLayoutInflater().inflate(getContentLayout(), null);
        mContentView = wrapContentView(content);
        setContentView(mContentView);
        mUnbinder = ButterKnife.bind(this);
        beforeInitView(savedInstanceState);
        initView(savedInstanceState);
        afterInitView(savedInstanceState);
        EventBusRegistrar.register(this);
        loadData();
    }

    /** The layout shown by this activity. */
    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    /** Runs after the content is set and bound, before initView. */
    public void beforeInitView(Bundle savedInstanceState) {
    }

    /** Called once at the end of onCreate; subclasses load their data here. */
    public void loadData() {
    }

    /** Lets subclasses put the inflated content into a larger view (title bar, list states). */
    protected View wrapContentView(View content) {
        return content;
    }

    /** Runs right after initView; used by the list base classes to set up the list. */
    protected void afterInitView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        EventBusRegistrar.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }
}
