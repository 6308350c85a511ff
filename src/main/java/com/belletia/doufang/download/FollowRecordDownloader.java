/*
 * Resolves the video path to a full URL and names the target file after the URL's last path
 * segment in the public Movies directory. A background thread streams the download into that file.
 * It then posts to the main thread, where a successful save is passed to the media scanner and a
 * toast reports the outcome.
 */
package com.belletia.doufang.download;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.aries.library.common.util.ToastUtil;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Saves a listing's video into the phone's Movies folder (the album) and tells the media scanner. */
public class FollowRecordDownloader {
    private final Context context;

    public FollowRecordDownloader(Context context) {
        this.context = context;
    }

    /** Downloads on a background thread; returns the file it is saved to, or null when there is no video. */
    public File downloadVideo(String videoUrl) {
        // An empty or null path resolves to "", which is the only case that returns null.
        String url = ImageUrlHelper.buildImageUrl(videoUrl);
        if (url.isEmpty()) {
            ToastUtil.show("没有可保存的视频");
            return null;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        Handler main = new Handler(Looper.getMainLooper());
        ToastUtil.show("开始保存到相册");
        // The network copy runs off the main thread; only the final toast and scan are posted back
        // through the main-looper handler.
        new Thread(() -> {
            boolean saved = false;
            try (InputStream in = new URL(url).openStream()) {
                dir.mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                }
                saved = true;
            } catch (Exception e) {
                // Any failure, during the connection or the copy, deletes the file so no partial
                // video is left in the album.
                file.delete();
            }
            // Copied into a final local because the posted lambda cannot capture the reassigned
            // saved flag.
            boolean ok = saved;
            main.post(() -> {
                if (ok) MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                ToastUtil.show(ok ? "已保存到相册" : "保存失败");
            });
        }).start();
        // Returned at once, while the copy may still be running, so the file can be absent or
        // incomplete when the caller gets it.
        return file;
    }
}
