// Stand-in for the aries common library's PagerLayoutManager (not served): written from the app's callers.
package com.aries.library.common.manager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A LinearLayoutManager that snaps one item (page) at a time, unless the list already has a snap helper. */
public class PagerLayoutManager extends LinearLayoutManager {

    public PagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        if (view.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(view);
        }
    }
}
