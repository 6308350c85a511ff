// Stand-in for YCVideoPlayer's VideoViewManager (YCVideoPlayer not served): written from the app's callers.
package com.yc.video.player;

import java.util.HashMap;
import java.util.Map;

/** Keeps one player per tag; adding a new player under a tag releases the one it replaces. */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private final Map<String, VideoPlayer<?>> mPlayers = new HashMap<>();

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void add(VideoPlayer<?> player, String tag) {
        VideoPlayer<?> old = mPlayers.put(tag, player);
        if (old != null && old != player) {
            old.release();
        }
    }

    public VideoPlayer<?> get(String tag) {
        return mPlayers.get(tag);
    }

    public void remove(String tag) {
        mPlayers.remove(tag);
    }
}
