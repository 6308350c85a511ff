// Stand-in for TUIKit's TUICore (TUIKit not served): written from the app's callers.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tuikit.tuichat.TUIC2CChatActivity;

/** Opens TUIKit screens by name: "TUIC2CChatActivity" is the chat stand-in; others are not here. */
public class TUICore {

    public static void startActivity(String activityName, Bundle param) {
        if (!"TUIC2CChatActivity".equals(activityName)) return;
        Context app;
        try {
            // TUIKit keeps the application context itself; the app hands none over.
            app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Intent intent = new Intent(app, TUIC2CChatActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (param != null) intent.putExtras(param);
        app.startActivity(intent);
    }
}
