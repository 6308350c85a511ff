// Stand-in for the aries common library's SizeUtil (not served): written from the app's callers.
package com.aries.library.common.util;

import android.content.res.Resources;

public class SizeUtil {
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
