// Stand-in for the aries UI library's StatusBarUtil (not served): written from the app's callers.
package com.aries.ui.util;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /** The status bar's height in px (0 when unknown). */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether the status bar can show dark icons (Android 6.0+). */
    public static boolean isSupportStatusBarFontChange() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Switches the activity's status bar to dark icons; returns whether that was possible. */
    public static boolean setStatusBarLightMode(Activity activity) {
        if (activity == null || !isSupportStatusBarFontChange()) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
