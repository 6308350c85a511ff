// Stand-in for the Tencent UGC upload SDK's TXUGCPublish (not served): uploads to the app's backend instead of the cloud.
package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aries.library.common.retrofit.FastRetrofit;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a video and its cover with the signature as one multipart request to the backend's
 * upload endpoint (on the base URL the app set in FastRetrofit), and reports the paths it serves
 * them at. publishVideo returns non-zero at once for a missing signature or video file; the
 * listener is called on the main thread.
 */
public class TXUGCPublish {
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;

    public TXUGCPublish(Context context, String customKey) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (TextUtils.isEmpty(param.signature)) {
            return 1012;
        }
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        if (video == null || !video.isFile()) {
            return 1013;
        }
        final File cover = param.coverPath == null ? null : new File(param.coverPath);
        final String signature = param.signature;
        new Thread(() -> upload(video, cover, signature), "ugc-publish").start();
        return 0;
    }

    private void upload(File video, File cover, String signature) {
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        long total = video.length() + (cover != null && cover.isFile() ? cover.length() : 0);
        try {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("files", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
            if (cover != null && cover.isFile()) {
                body.addFormDataPart("files", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
            }
            HttpUrl url = HttpUrl.get(FastRetrofit.getInstance().getBaseUrl()).newBuilder("api/uploadfiles/uploadfile")
                    .addQueryParameter("foldername", "video").addQueryParameter("signature", signature).build();
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).post(body.build()).build()).execute()) {
                JsonObject reply = new JsonParser().parse(response.body().string()).getAsJsonObject();
                if (reply.has("Status") && reply.get("Status").getAsInt() == 1) {
                    JsonArray files = reply.getAsJsonArray("Result");
                    result.videoURL = files.get(0).getAsJsonObject().get("shortPath").getAsString();
                    if (files.size() > 1) {
                        result.coverURL = files.get(1).getAsJsonObject().get("shortPath").getAsString();
                    }
                } else {
                    result.retCode = 1015;
                    result.descMsg = reply.has("Message") ? reply.get("Message").getAsString() : "upload failed";
                }
            }
        } catch (Exception e) {
            result.retCode = 1016;
            result.descMsg = String.valueOf(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            if (result.retCode == 0) mListener.onPublishProgress(total, total);
            mListener.onPublishComplete(result);
        });
    }
}
