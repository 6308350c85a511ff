// Stand-in for XPopup's PopupInfo (XPopup not served): written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

/** The options a popup is shown with; XPopup.Builder fills them in. */
public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean isDestroyOnDismiss;
    public boolean isViewMode;
    public boolean isLightNavigationBar;
    public boolean isDarkTheme;
    /** Corner radius in px (15dp). */
    public float borderRadius;
    public View atView;
    public int offsetY;

    public PopupInfo(Context context) {
        borderRadius = 15 * context.getResources().getDisplayMetrics().density;
    }
}
