package com.belletia.doufang.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.aries.library.common.util.ToastUtil;
import com.belletia.doufang.helper.ImageUrlHelper;

/** Saves a listing's video into the phone's Movies folder through the system's DownloadManager. */
public class FollowRecordDownloader {
    private final Context context;

    public FollowRecordDownloader(Context context) {
        this.context = context;
    }

    /** Returns the download's id, or -1 when there is no video. */
    public long downloadVideo(String videoUrl) {
        String url = ImageUrlHelper.buildImageUrl(videoUrl);
        if (url.isEmpty()) {
            ToastUtil.show("没有可保存的视频");
            return -1;
        }
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, uri.getLastPathSegment());
        ToastUtil.show("开始保存到相册");
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
