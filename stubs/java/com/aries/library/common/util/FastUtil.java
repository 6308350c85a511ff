// Stand-in for the aries common library's FastUtil (not served): written from the app's callers.
package com.aries.library.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class FastUtil {

    public static void startActivity(Context context, Class<? extends Activity> activity) {
        startActivity(context, activity, null, false);
    }

    /** Starts the activity with the bundle as extras; isNewTask (or a non-activity context) adds FLAG_ACTIVITY_NEW_TASK. */
    public static void startActivity(Context context, Class<? extends Activity> activity, Bundle bundle, boolean isNewTask) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (isNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Puts the text on the clipboard. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
