// Stand-in helper for the aries common library's title base classes (not served): written from the app's callers.
package com.aries.library.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.aries.ui.view.title.TitleBarView;

/** Puts a title bar above a screen's content. */
public final class TitleDelegate {
    private TitleDelegate() {
    }

    /** A vertical LinearLayout holding the title bar and, below it, the content filling the rest. */
    public static View wrap(TitleBarView titleBar, View content) {
        Context context = content.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /** Shows a back arrow (appcompat's, when its resources are merged in) that presses back. */
    public static void setBack(TitleBarView titleBar, Activity activity) {
        int icon = activity.getResources().getIdentifier("abc_ic_ab_back_material", "drawable", activity.getPackageName());
        if (icon != 0) {
            titleBar.setLeftTextDrawable(icon);
        } else {
            titleBar.setLeftText("\u2039");
        }
        titleBar.setOnLeftTextClickListener(v -> activity.onBackPressed());
    }
}
