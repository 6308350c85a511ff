// Stand-in for YCVideoPlayer's CustomPrepareView (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The cover of a video: a thumbnail filling the view and a centred start button (id iv_start_play). */
public class CustomPrepareView extends FrameLayout {
    private final ImageView mThumb;

    public CustomPrepareView(Context context) {
        this(context, null);
    }

    public CustomPrepareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumb = new ImageView(context);
        mThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView start = new ImageView(context);
        start.setId(getResources().getIdentifier("iv_start_play", "id", context.getPackageName()));
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setColorFilter(Color.WHITE);
        addView(start, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getThumb() {
        return mThumb;
    }
}
