// Stand-in for UGCKit's UGCKitVideoEdit (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The editor without a renderer: keeps the source video and the player state, and its "生成"
 * button writes the result (the source, copied) to a new file and reports it to the edit listener
 * (error -1 when there is no readable source). Back reports a cancel.
 */
public class UGCKitVideoEdit extends LinearLayout {
    private IVideoEditKit.OnEditListener mListener;
    private String mVideoPath;
    private boolean mPlayerReady;
    private boolean mPlaying;

    public UGCKitVideoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView generate = new TextView(context);
        generate.setText("生成");
        generate.setTextColor(Color.WHITE);
        generate.setPadding(24, 24, 24, 24);
        generate.setOnClickListener(v -> generate());
        addView(generate);
    }

    public void setConfig(UGCKitEditConfig config) {
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public void initPlayer() {
        mPlayerReady = mVideoPath != null && new File(mVideoPath).isFile();
    }

    public void setOnVideoEditListener(IVideoEditKit.OnEditListener listener) {
        mListener = listener;
    }

    public void start() {
        mPlaying = mPlayerReady;
    }

    public void stop() {
        mPlaying = false;
    }

    public void release() {
        stop();
        mPlayerReady = false;
        mListener = null;
    }

    public void backPressed() {
        stop();
        if (mListener != null) mListener.onEditCanceled();
    }

    private void generate() {
        UGCKitResult result = new UGCKitResult();
        File source = mVideoPath == null ? null : new File(mVideoPath);
        if (source == null || !source.isFile()) {
            result.errorCode = -1;
            result.descMsg = "no video to edit";
        } else {
            File dir = new File(getContext().getCacheDir(), "ugc_edit");
            dir.mkdirs();
            File out = new File(dir, "edit_" + System.currentTimeMillis() + ".mp4");
            try {
                Files.copy(source.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                result.outputPath = out.getAbsolutePath();
            } catch (Exception e) {
                result.errorCode = -2;
                result.descMsg = String.valueOf(e);
            }
        }
        if (mListener != null) mListener.onEditCompleted(result);
    }
}
