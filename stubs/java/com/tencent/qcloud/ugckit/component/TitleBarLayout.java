// Stand-in for UGCKit's TitleBarLayout (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A title row with a back button. */
public class TitleBarLayout extends LinearLayout {
    private final TextView mBack;

    public TitleBarLayout(Context context) {
        super(context);
        mBack = new TextView(context);
        mBack.setText("返回");
        mBack.setPadding(24, 24, 24, 24);
        addView(mBack);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }
}
