// Stand-in for UGCKit's UGCKitVideoPublish (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.module.upload.TXUGCPublish;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;

/**
 * The publish screen: a progress text and a cancel button; startPublish uploads the video and
 * cover through TXUGCPublish and reports the served video path, a failure or a cancel.
 */
public class UGCKitVideoPublish extends LinearLayout {
    public interface OnPublishListener {
        void onPublishComplete(String result);

        void onPublishFail();

        void onPublishCancel();
    }

    private final TextView mProgress;
    private OnPublishListener mListener;
    private String mVideoPath;
    private String mCoverPath;
    private TXUGCPublish mPublish;

    public UGCKitVideoPublish(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mProgress = new TextView(context);
        addView(mProgress);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(24, 24, 24, 24);
        cancel.setOnClickListener(v -> {
            if (mListener != null) mListener.onPublishCancel();
        });
        addView(cancel);
    }

    public void setPublishPath(String videoPath, String coverPath) {
        mVideoPath = videoPath;
        mCoverPath = coverPath;
    }

    public void setCacheEnable(boolean enable) {
    }

    public void setOnPublishListener(OnPublishListener listener) {
        mListener = listener;
    }

    public void startPublish(String signature) {
        mPublish = new TXUGCPublish(getContext(), null);
        mPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            @Override
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                mProgress.setText((totalBytes == 0 ? 0 : uploadBytes * 100 / totalBytes) + "%");
            }

            @Override
            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                if (mListener == null) return;
                if (result.retCode == 0) mListener.onPublishComplete(result.videoURL);
                else mListener.onPublishFail();
            }
        });
        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverPath;
        if (mPublish.publishVideo(param) != 0 && mListener != null) mListener.onPublishFail();
    }

    public void release() {
        if (mPublish != null) mPublish.setListener(null);
        mListener = null;
    }
}
