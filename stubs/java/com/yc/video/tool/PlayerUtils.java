// Stand-in for YCVideoPlayer's PlayerUtils (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.tool;

import android.view.View;
import android.view.ViewGroup;

public class PlayerUtils {
    /** Takes the view out of its parent, if it has one. */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
