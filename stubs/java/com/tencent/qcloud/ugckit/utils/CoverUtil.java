// Stand-in for UGCKit's CoverUtil (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a JPEG cover beside a video: its first frame where the platform decodes one, else a plain
 * grey picture. The listener is called on the main thread with the cover's path (null on failure).
 */
public class CoverUtil {
    private static final CoverUtil INSTANCE = new CoverUtil();
    private String mInputPath;

    public interface ICoverListener {
        void onCoverPath(String coverPath);
    }

    public static CoverUtil getInstance() {
        return INSTANCE;
    }

    public void setInputPath(String inputPath) {
        mInputPath = inputPath;
    }

    public void createThumbFile(ICoverListener listener) {
        final String input = mInputPath;
        new Thread(() -> {
            String cover = null;
            try {
                Bitmap frame = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(input);
                    frame = retriever.getFrameAtTime(0);
                } catch (RuntimeException ignored) {
                    // Not a decodable video here: the plain picture is used.
                } finally {
                    retriever.release();
                }
                if (frame == null) {
                    frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.GRAY);
                }
                File file = new File(input + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                cover = file.getAbsolutePath();
            } catch (Exception ignored) {
                // No cover: the listener is told null.
            }
            final String result = cover;
            new Handler(Looper.getMainLooper()).post(() -> listener.onCoverPath(result));
        }, "cover").start();
    }
}
