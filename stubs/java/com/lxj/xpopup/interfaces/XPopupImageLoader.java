// Stand-in for XPopup's XPopupImageLoader (XPopup not served): written from the app's callers.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

/** Loads an image of an image-viewer popup into its ImageView. */
public interface XPopupImageLoader {
    void loadImage(int position, Object uri, ImageView imageView);
}
