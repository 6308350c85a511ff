/*
 * A fluent setup binds a title bar and a RecyclerView and registers one scroll listener. Each
 * scroll adds the vertical delta to a running offset. update turns that offset into an alpha,
 * applies it to the bar's background and reports it to the listener. onDestroy detaches the scroll
 * listener and drops the callback.
 */
package com.belletia.doufang.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;

/**
 * Fades a title bar's background in while a list scrolls from minHeight to maxHeight px, and tells
 * the listener the alpha (0-255) and whether the bar is light (more than half opaque) by now.
 */
public class TitleBarViewHelper {

    public interface OnScrollListener {
        void onScroll(int alpha, boolean isLight);
    }

    private TitleBarView mTitleBar;
    private RecyclerView mRecyclerView;
    private int mMinHeight;
    private int mMaxHeight;
    private OnScrollListener mListener;
    /**
     * Running total of scroll deltas rather than a position read from the view, clamped so it
     * never goes below 0.
     */
    private int mScrollY;
    private final RecyclerView.OnScrollListener mScroll = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            mScrollY = Math.max(0, mScrollY + dy);
            update();
        }
    };

    /**
     * The context is not used.
     */
    public TitleBarViewHelper(Context context) {
    }

    public TitleBarViewHelper setTitleBarView(TitleBarView titleBar) {
        mTitleBar = titleBar;
        return this;
    }

    public TitleBarViewHelper setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // Adds its listener each time this is called, so calling it twice makes every scroll count
        // twice.
        recyclerView.addOnScrollListener(mScroll);
        return this;
    }

    public TitleBarViewHelper setMinHeight(int minHeight) {
        mMinHeight = minHeight;
        return this;
    }

    public TitleBarViewHelper setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        return this;
    }

    /** Also applies the current (unscrolled) state at once. */
    public TitleBarViewHelper setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
        update();
        return this;
    }

    private void update() {
        // At least 1, so a max height equal to or below the min height does not divide by zero.
        int range = Math.max(1, mMaxHeight - mMinHeight);
        // Example: min 100, max 300, offset 200 gives 255*100/200 = 127, which is not light;
        // offset 250 gives 191, which is light; offsets of 300 or more give 255.
        int alpha = 255 * Math.max(0, Math.min(range, mScrollY - mMinHeight)) / range;
        Drawable background = mTitleBar == null ? null : mTitleBar.getBackground();
        if (background != null) {
            // mutate keeps the alpha change from reaching other views that share the same drawable
            // state.
            background.mutate().setAlpha(alpha);
        }
        if (mListener != null) {
            mListener.onScroll(alpha, alpha > 127);
        }
    }

    /**
     * Call it when the screen goes away so the list no longer holds this helper's listener and
     * callback.
     */
    public void onDestroy() {
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mScroll);
        }
        mListener = null;
    }
}
