// Stand-in for the aries common library's ScrollPageHelper (not served): written from the app's callers.
package com.aries.library.common.manager;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a list one item at a time. With Gravity.TOP/START the snapped item's start is aligned with
 * the list's start, otherwise it is centred. The last-item flag is accepted; the last item always
 * snaps like the others.
 */
public class ScrollPageHelper extends PagerSnapHelper {
    private final int mGravity;

    public ScrollPageHelper(int gravity, boolean enableSnapLastItem) {
        mGravity = gravity;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        // A list that already snaps (e.g. through its layout manager) keeps its helper.
        if (recyclerView != null && recyclerView.getOnFlingListener() != null) {
            return;
        }
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (mGravity != Gravity.TOP && mGravity != Gravity.START) {
            return super.calculateDistanceToFinalSnap(layoutManager, targetView);
        }
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        if (layoutManager.canScrollVertically()) {
            OrientationHelper helper = OrientationHelper.createVerticalHelper(layoutManager);
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        }
        return out;
    }
}
