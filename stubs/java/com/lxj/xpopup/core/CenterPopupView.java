// Stand-in for XPopup's CenterPopupView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/** A popup centred on the screen; content asking for the full width gets 80% of it. */
public class CenterPopupView extends BasePopupView {
    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void positionImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        }
    }
}
