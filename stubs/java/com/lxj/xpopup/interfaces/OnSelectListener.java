// Stand-in for XPopup's OnSelectListener (XPopup not served): written from the app's callers.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
