// Stand-in for Umeng share's ShareBoardConfig (Umeng share not served): written from the app's callers.
package com.umeng.socialize.shareboard;

/** Looks of the share board (kept, the stand-in draws no board). */
public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    private int mMenuItemBackgroundShape;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }
}
