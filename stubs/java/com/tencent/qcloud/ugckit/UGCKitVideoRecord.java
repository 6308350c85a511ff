// Stand-in for UGCKit's UGCKitVideoRecord (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.component.TitleBarLayout;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;

import java.io.File;

/**
 * The recorder screen without a camera (a device that can't be had here): a title bar, a record
 * button ("录制"/"暂停"), a finish button ("完成") and a right column with the music button. While
 * started, the record button counts recorded time; "完成" writes the take to a file and reports it
 * to the record listener (error -1 when the camera was not started or nothing was recorded).
 */
public class UGCKitVideoRecord extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final LinearLayout mRightLayout;
    private final TextView mRecordButton;
    private IVideoRecordKit.OnRecordListener mRecordListener;
    private IVideoRecordKit.OnMusicChooseListener mMusicListener;
    private MusicInfo mMusicInfo;
    private boolean mStarted;
    private long mRecordStart;
    private long mRecordedMs;

    public UGCKitVideoRecord(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar);
        mRecordButton = button("录制", v -> toggleRecord());
        addView(mRecordButton);
        addView(button("完成", v -> finishRecord()));
        mRightLayout = new LinearLayout(context);
        mRightLayout.addView(button("音乐", v -> {
            if (mMusicListener != null) mMusicListener.onChooseMusic(mMusicInfo == null ? -1 : mMusicInfo.position);
        }));
        addView(mRightLayout);
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView b = new TextView(getContext());
        b.setText(text);
        b.setTextColor(Color.WHITE);
        b.setPadding(24, 24, 24, 24);
        b.setOnClickListener(listener);
        return b;
    }

    /**
     * The config is ignored in this stub, so recording limits and quality settings from the caller
     * have no effect here, whereas UGCKit's recorder applies them.
     */
    public void setConfig(UGCKitRecordConfig config) {
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public View getRecordRightLayout() {
        return mRightLayout;
    }

    public void setOnMusicChooseListener(IVideoRecordKit.OnMusicChooseListener listener) {
        mMusicListener = listener;
    }

    public void setOnRecordListener(IVideoRecordKit.OnRecordListener listener) {
        mRecordListener = listener;
    }

    public void setRecordMusicInfo(MusicInfo info) {
        mMusicInfo = info;
    }

    /** Opens the (absent) camera. */
    public void start() {
        mStarted = true;
    }

    public void stop() {
        pauseRecord();
        mStarted = false;
    }

    public void release() {
        stop();
        mRecordListener = null;
        mMusicListener = null;
    }

    public void screenOrientationChange() {
    }

    public void backPressed() {
        stop();
        if (mRecordListener != null) mRecordListener.onRecordCanceled();
    }

    private void toggleRecord() {
        if (!mStarted) return;
        if (mRecordStart > 0) {
            pauseRecord();
        } else {
            mRecordStart = System.currentTimeMillis();
            mRecordButton.setText("暂停");
        }
    }

    private void pauseRecord() {
        if (mRecordStart > 0) {
            mRecordedMs += Math.max(1, System.currentTimeMillis() - mRecordStart);
            mRecordStart = 0;
            mRecordButton.setText("录制");
        }
    }

    private void finishRecord() {
        pauseRecord();
        UGCKitResult result = new UGCKitResult();
        if (!mStarted || mRecordedMs == 0) {
            result.errorCode = -1;
            result.descMsg = mStarted ? "nothing recorded" : "camera not started";
        } else {
            try {
                File dir = new File(getContext().getCacheDir(), "ugc_record");
                dir.mkdirs();
                File out = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
                StandInVideo.write(out, mRecordedMs);
                result.outputPath = out.getAbsolutePath();
                mRecordedMs = 0;
            } catch (Exception e) {
                result.errorCode = -2;
                result.descMsg = String.valueOf(e);
            }
        }
        if (mRecordListener != null) mRecordListener.onRecordCompleted(result);
    }
}
