// Stand-in for UGCKit's ToastUtil (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.utils;

public class ToastUtil {
    public static void toastShortMessage(String message) {
        com.aries.library.common.util.ToastUtil.show(message);
    }

    public static void toastLongMessage(String message) {
        com.aries.library.common.util.ToastUtil.show(message);
    }
}
