// Stand-in for YCVideoPlayer's VideoPlayer (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yc.video.ui.view.BasisVideoController;

/**
 * A player view that decodes nothing: it keeps its URL and play state and reports every state
 * change to its listener and controller. start() goes preparing, then playing (error without a URL).
 */
public class VideoPlayer<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private String mUrl;
    private int mState = STATE_IDLE;
    private boolean mLooping;
    private int mScreenScaleType;
    private boolean mMirror;
    private SimpleStateListener mListener;
    private BasisVideoController mController;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChangeListener(SimpleStateListener listener) {
        mListener = listener;
    }

    public void setController(BasisVideoController controller) {
        if (mController != null) {
            removeView(mController);
        }
        mController = controller;
        if (controller != null) {
            controller.setVideoPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setMirrorRotation(boolean mirror) {
        mMirror = mirror;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setScreenScaleType(int type) {
        mScreenScaleType = type;
    }

    public int getCurrentPlayState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public void start() {
        if (mUrl == null || mUrl.isEmpty()) {
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PREPARING);
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mState == STATE_PAUSED) {
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mState != STATE_IDLE) {
            setState(STATE_IDLE);
        }
    }

    /** Nothing enters full screen in this stand-in. */
    public boolean isFullScreen() {
        return false;
    }

    public void stopFullScreen() {
    }

    /** True when the back press was used to leave full screen: never here. */
    public boolean onBackPressed() {
        return false;
    }

    private void setState(int state) {
        mState = state;
        if (mController != null) {
            mController.onPlayStateChanged(state);
        }
        if (mListener != null) {
            mListener.onPlayStateChanged(state);
        }
    }
}
