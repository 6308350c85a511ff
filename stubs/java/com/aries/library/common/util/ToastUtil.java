// Stand-in for the aries common library's ToastUtil (not served): written from the app's callers.
package com.aries.library.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.aries.library.common.FastManager;

public class ToastUtil {

    /** A short toast; empty or null messages are skipped. Works from any thread. */
    public static void show(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context context = FastManager.getInstance().getApplication();
        if (context == null) {
            context = FastManager.getInstance().getCurrentActivity();
        }
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
        }
    }
}
