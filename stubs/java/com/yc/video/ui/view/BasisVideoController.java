// Stand-in for YCVideoPlayer's BasisVideoController (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yc.video.player.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The controls over a {@link VideoPlayer}: a back button (iv_back), a replay button (iv_replay) and
 * a share row (ll_share). Added components (such as a cover) are shown while nothing plays and
 * hidden while playing. A horizontal swipe calls {@link #slideToChangePosition(float)} when
 * gestures are on: on each move past a quarter of the width, as the library does while the finger
 * slides, and on release.
 */
public class BasisVideoController extends FrameLayout {
    private final List<View> mComponents = new ArrayList<>();
    private boolean mGestureEnabled = true;
    private boolean mEnableOrientation;
    private boolean mEnableInNormal;
    private VideoPlayer<?> mPlayer;
    private float mDownX;

    public BasisVideoController(Context context) {
        super(context);
        ImageView back = new ImageView(context);
        back.setId(id("iv_back"));
        back.setImageResource(android.R.drawable.ic_media_previous);
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        ImageView replay = new ImageView(context);
        replay.setId(id("iv_replay"));
        replay.setVisibility(GONE);
        replay.setOnClickListener(v -> {
            if (mPlayer != null) {
                mPlayer.start();
            }
        });
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout share = new LinearLayout(context);
        share.setId(id("ll_share"));
        addView(share, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    public void setVideoPlayer(VideoPlayer<?> player) {
        mPlayer = player;
    }

    /** isDissociate: the component is not added to this view (it lives elsewhere in the layout). */
    public void addControlComponent(View component, boolean isDissociate) {
        mComponents.add(component);
        if (!isDissociate) {
            addView(component);
        }
    }

    public void setGestureEnabled(boolean enabled) {
        mGestureEnabled = enabled;
    }

    public void setEnableOrientation(boolean enabled) {
        mEnableOrientation = enabled;
    }

    public void setEnableInNormal(boolean enabled) {
        mEnableInNormal = enabled;
    }

    /** Called by the player on each state change. */
    public void onPlayStateChanged(int playState) {
        for (View component : mComponents) {
            component.setVisibility(playState == VideoPlayer.STATE_PLAYING || playState == VideoPlayer.STATE_PREPARING ? GONE : VISIBLE);
        }
        findViewById(id("iv_replay")).setVisibility(playState == VideoPlayer.STATE_COMPLETED || playState == VideoPlayer.STATE_ERROR ? VISIBLE : GONE);
    }

    /** A horizontal swipe of deltaX px (positive: to the right). */
    protected void slideToChangePosition(float deltaX) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float deltaX = event.getX() - mDownX;
            if (mGestureEnabled && Math.abs(deltaX) > getWidth() / 4f) {
                slideToChangePosition(deltaX);
            }
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float deltaX = event.getX() - mDownX;
            if (mGestureEnabled && Math.abs(deltaX) > getWidth() / 4f) {
                slideToChangePosition(deltaX);
            } else {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
