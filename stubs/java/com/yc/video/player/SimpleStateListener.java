// Stand-in for YCVideoPlayer's SimpleStateListener (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.player;

/** Told of every play-state change of a {@link VideoPlayer} (see its STATE_ constants). */
public class SimpleStateListener {
    public void onPlayStateChanged(int playState) {
    }
}
