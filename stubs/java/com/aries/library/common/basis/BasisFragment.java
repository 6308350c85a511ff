// Stand-in for the aries common library's BasisFragment (not served): written from the app's callers.
package com.aries.library.common.basis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle3.components.support.RxFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base fragment. The view is inflated from {@link #getContentLayout()}; in onViewCreated ButterKnife
 * is bound, then {@link #beforeInitView}, {@link #initView} run and the fragment registers with
 * EventBus when it has an {@code @Subscribe} method (unregistered in onDestroyView).
 * {@link #loadData()} runs once, the first time the fragment is visible (resumed, not hidden, user
 * visible hint set); {@link #onVisibleChanged} reports every change of that visibility.
 */
public abstract class BasisFragment extends RxFragment {
    protected Activity mContext;
    protected View mContentView;
    private Unbinder mUnbinder;
    private boolean mIsLoaded;
    private boolean mIsVisible;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = getActivity() != null ? getActivity() : (context instanceof Activity ? (Activity) context : null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mContentView = wrapContentView(inflater.inflate(getContentLayout(), container, false));
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        beforeInitView(savedInstanceState);
        initView(savedInstanceState);
        afterInitView(savedInstanceState);
        EventBusRegistrar.register(this);
    }

    public abstract int getContentLayout();

    public abstract void initView(Bundle savedInstanceState);

    /** Runs after the view is bound, before initView. */
    public void beforeInitView(Bundle savedInstanceState) {
    }

    /** Called the first time the fragment becomes visible. */
    public void loadData() {
    }

    /** Told whenever the fragment becomes visible or stops being visible to the user. */
    protected void onVisibleChanged(boolean isVisible) {
    }

    /** Lets subclasses put the inflated content into a larger view (title bar, list states). */
    protected View wrapContentView(View content) {
        return content;
    }

    /** Runs right after initView; used by the list base classes to set up the list. */
    protected void afterInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        setVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisible();
    }

    @SuppressWarnings("deprecation")
    private void updateVisible() {
        setVisible(isResumed() && !isHidden() && getUserVisibleHint() && mContentView != null);
    }

    private void setVisible(boolean visible) {
        if (visible == mIsVisible) {
            return;
        }
        mIsVisible = visible;
        if (visible && !mIsLoaded) {
            mIsLoaded = true;
            loadData();
        }
        onVisibleChanged(visible);
    }

    @Override
    public void onDestroyView() {
        EventBusRegistrar.unregister(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        mIsLoaded = false;
        mIsVisible = false;
        mContentView = null;
        super.onDestroyView();
    }
}
