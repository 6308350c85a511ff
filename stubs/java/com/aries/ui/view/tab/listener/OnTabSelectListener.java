// Stand-in for the aries UI library's OnTabSelectListener (not served): written from the app's callers.
package com.aries.ui.view.tab.listener;

/** Told when a tab is tapped. */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
