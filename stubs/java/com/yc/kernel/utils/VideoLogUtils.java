// Stand-in for YCVideoPlayer kernel's VideoLogUtils (YCVideoPlayer not served): written from the app's callers.
package com.yc.kernel.utils;

import android.util.Log;

public class VideoLogUtils {
    public static void i(String message) {
        Log.i("YCVideo", message);
    }
}
