// Stand-in for XPopup's AttachPopupView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup placed just below popupInfo.atView (moved down by offsetY), aligned with its left edge
 * and kept on screen. {@link #getPopupWidth()} above 0 fixes its width.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    /** The popup's width in px, or 0 for the content's own width. */
    protected int getPopupWidth() {
        return 0;
    }

    @Override
    protected void positionImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.TOP | Gravity.START;
        if (getPopupWidth() > 0) {
            params.width = getPopupWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View anchor = popupInfo.atView;
        View impl = getPopupImplView();
        if (anchor == null || impl == null) {
            return;
        }
        int[] anchorOnScreen = new int[2];
        int[] selfOnScreen = new int[2];
        anchor.getLocationOnScreen(anchorOnScreen);
        getLocationOnScreen(selfOnScreen);
        int x = anchorOnScreen[0] - selfOnScreen[0];
        int y = anchorOnScreen[1] - selfOnScreen[1] + anchor.getHeight() + popupInfo.offsetY;
        x = Math.max(0, Math.min(x, getWidth() - impl.getMeasuredWidth()));
        impl.layout(x, y, x + impl.getMeasuredWidth(), y + impl.getMeasuredHeight());
    }
}
