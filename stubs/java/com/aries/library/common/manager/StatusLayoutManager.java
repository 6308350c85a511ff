// Stand-in for the aries common library's status layout manager (not served): written from the app's callers.
package com.aries.library.common.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the empty or error state of a list screen: a TextView ("暂无数据" / "加载失败，点击重试")
 * laid over exactly the area of the list (the refresh layout), so the rest of the screen stays
 * usable. Tapping the error state runs the retry action; the empty state lets touches through.
 * The overlay lives in a {@link Host}, the outermost view of the screen.
 */
public class StatusLayoutManager {
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_ERROR = 2;

    /** Told after every state change. */
    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }

    private final Host mHost;
    private final View mTarget;
    private final TextView mOverlay;
    private final OnStatusChangedListener mListener;
    private int mStatus = STATUS_SUCCESS;

    public StatusLayoutManager(Host host, View target, Runnable retry, OnStatusChangedListener listener) {
        mHost = host;
        mTarget = target;
        mListener = listener;
        Context context = host.getContext();
        mOverlay = new TextView(context);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mOverlay.setTextColor(0xFF999999);
        mOverlay.setBackgroundColor(Color.WHITE);
        mOverlay.setVisibility(View.GONE);
        mOverlay.setOnClickListener(v -> {
            if (mStatus == STATUS_ERROR && retry != null) {
                retry.run();
            }
        });
        host.addView(mOverlay, new FrameLayout.LayoutParams(0, 0));
        host.mManager = this;
    }

    public void showSuccessLayout() {
        show(STATUS_SUCCESS, null);
    }

    public void showEmptyLayout() {
        show(STATUS_EMPTY, "暂无数据");
    }

    public void showErrorLayout() {
        show(STATUS_ERROR, "加载失败，点击重试");
    }

    private void show(int status, CharSequence text) {
        mStatus = status;
        mOverlay.setText(text);
        // Only the error state takes touches (tap to retry); the empty state lets them reach the
        // list below, so pull-to-refresh still works.
        mOverlay.setClickable(status == STATUS_ERROR);
        mOverlay.setVisibility(status == STATUS_SUCCESS ? View.GONE : View.VISIBLE);
        mHost.requestLayout();
        if (mListener != null) {
            mListener.onStatusChanged(status);
        }
    }

    private void layoutOverlay() {
        if (mOverlay.getVisibility() == View.GONE || mTarget.getParent() == null) {
            return;
        }
        Rect rect = new Rect(0, 0, mTarget.getWidth(), mTarget.getHeight());
        mHost.offsetDescendantRectToMyCoords(mTarget, rect);
        mOverlay.measure(View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
        mOverlay.layout(rect.left, rect.top, rect.right, rect.bottom);
    }

    /** The outermost view of a list screen; it keeps the state overlay over the list. */
    public static class Host extends FrameLayout {
        private StatusLayoutManager mManager;

        public Host(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (mManager != null) {
                mManager.layoutOverlay();
            }
        }
    }
}
