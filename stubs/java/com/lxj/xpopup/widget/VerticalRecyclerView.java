// Stand-in for XPopup's VerticalRecyclerView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A vertical list with an optional 1px divider between rows. */
public class VerticalRecyclerView extends RecyclerView {
    private DividerItemDecoration mDivider;

    public VerticalRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /** Shows a divider, dark for the dark theme and light otherwise. */
    public void setupDivider(Boolean isDark) {
        if (mDivider != null) {
            removeItemDecoration(mDivider);
        }
        GradientDrawable line = new GradientDrawable();
        line.setColor(Boolean.TRUE.equals(isDark) ? 0xFF333333 : 0xFFEEEEEE);
        line.setSize(0, 1);
        mDivider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mDivider.setDrawable(line);
        addItemDecoration(mDivider);
    }
}
