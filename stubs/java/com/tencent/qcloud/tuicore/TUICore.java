// Stand-in for TUIKit's TUICore (TUIKit not served): written from the app's callers.
package com.tencent.qcloud.tuicore;

import android.os.Bundle;

/** Opens TUIKit screens by name; no TUIKit screen exists here, so the request is only kept. */
public class TUICore {
    public static String lastActivityName;
    public static Bundle lastParam;

    public static void startActivity(String activityName, Bundle param) {
        lastActivityName = activityName;
        lastParam = param;
    }
}
