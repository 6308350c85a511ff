// Stand-in for the aries common library's DimensUtils (not served): written from the app's callers.
package com.aries.library.common.util;

import android.content.Context;

public class DimensUtils {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
