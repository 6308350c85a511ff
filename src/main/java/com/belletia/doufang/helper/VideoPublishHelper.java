/*
 * The signature and the video and cover paths are set first, then publishVideo hands them to a
 * Tencent UGC publisher, which is created once and reused. This class is that publisher's listener
 * and passes progress and results on to the registered listener. A non-zero return code from the
 * publisher is turned into onPublishFail.
 */
package com.belletia.doufang.helper;

import android.content.Context;

import com.belletia.doufang.App;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

/**
 * Uploads a recorded or edited video and its cover with the signature from the server
 * (getSignature) and reports progress, the uploaded video (TXPublishResult.videoURL) or a failure.
 */
public class VideoPublishHelper implements TXUGCPublishTypeDef.ITXVideoPublishListener {

    public interface OnPublishListener extends TXUGCPublishTypeDef.ITXVideoPublishListener {
        void onPublishFail();
    }

    /**
     * Uses the application context, so the helper does not hold on to an activity.
     */
    private final Context mContext;
    private OnPublishListener mListener;
    private TXUGCPublish mPublish;
    private String mSignature;
    private String mVideoPath;
    private String mCoverPath;

    public VideoPublishHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setOnPublishListener(OnPublishListener listener) {
        mListener = listener;
    }

    public void setPublishSignature(String signature) {
        mSignature = signature;
    }

    public void setPublishPath(String videoPath, String coverPath) {
        mVideoPath = videoPath;
        mCoverPath = coverPath;
    }

    /** Starts the upload; a missing signature or video fails at once. */
    public void publishVideo() {
        if (mPublish == null) {
            // The login user id is read only when the publisher is first created; later calls keep
            // that id.
            mPublish = new TXUGCPublish(mContext, App.getLoginUserId());
            mPublish.setListener(this);
        }
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = mSignature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        // A non-zero start code reports failure at once, on the calling thread.
        if (mPublish.publishVideo(param) != 0 && mListener != null) {
            mListener.onPublishFail();
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        if (mListener != null) mListener.onPublishProgress(uploadBytes, totalBytes);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        // With no listener set, completion results are dropped.
        if (mListener == null) return;
        // A retCode of 0 is the only success; every other code becomes onPublishFail and the
        // result is not passed on.
        if (result.retCode == 0) {
            mListener.onPublishComplete(result);
        } else {
            mListener.onPublishFail();
        }
    }
}
