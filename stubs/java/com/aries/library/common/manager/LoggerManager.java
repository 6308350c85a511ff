// Stand-in for the aries common library's LoggerManager (not served): written from the app's callers.
package com.aries.library.common.manager;

import android.util.Log;

public class LoggerManager {
    private static final String TAG = "LoggerManager";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
