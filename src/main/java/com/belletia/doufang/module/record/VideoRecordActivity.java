/*
 * Records a short video with the UGCKit recorder view, uploads it with a cover thumbnail, and then
 * hands the uploaded video's URL to EditGoodsInfoActivity. Creation does the setup: it wires the
 * recorder's music and record listeners, builds the upload popup and the VideoPublishHelper, and
 * requests an upload signature that is stored on the helper. Camera capture starts after
 * permission is granted on each onStart and stops on each onStop. A successful recording goes
 * through publishVideo to the helper. The helper's progress, completion and failure callbacks then
 * update or dismiss the popup, and completion opens the next screen and finishes this one.
 */
package com.belletia.doufang.module.record;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.aries.library.common.FastManager;
import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.permissions.RxPermissions;
import com.aries.library.common.retrofit.FastObserver;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.effect.bgm.TCMusicActivity;
import com.tencent.qcloud.ugckit.module.record.MusicInfo;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.interfaces.IVideoRecordKit;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.CoverUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.helper.VideoPublishHelper;
import com.belletia.doufang.module.main.EditGoodsInfoActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class VideoRecordActivity extends BasisActivity implements VideoPublishHelper.OnPublishListener, TXUGCPublishTypeDef.ITXVideoPublishListener {

    /**
     * Found in onCreate and dereferenced by onStart, onStop, onConfigurationChanged and
     * onBackPressed, so it must be assigned before any of them run.
     */
    UGCKitVideoRecord mUGCKitVideoRecord;

    /**
     * Shown in publishVideo, retitled with a percentage during upload, and dismissed on completion
     * or failure.
     */
    LoadingPopupView loadingPopupView;
    private VideoPublishHelper publishHelper;

    @Override
    public int getContentLayout() {
        return R.layout.video_record_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUGCKitVideoRecord = findViewById(R.id.video_record);

        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .isLightNavigationBar(true)
                .isViewMode(true)
                .asLoading("视频上传中");

        // 设置录制界面配置
        UGCKitRecordConfig recordConfig = UGCKitRecordConfig.getInstance();
        mUGCKitVideoRecord.setConfig(recordConfig);
        // The title-bar back arrow closes the screen directly, while the hardware back key goes
        // through backPressed on the recorder.
        mUGCKitVideoRecord.getTitleBar().setOnBackClickListener(v -> finish());

        // 监听选择背景音乐事件
        mUGCKitVideoRecord.setOnMusicChooseListener(new IVideoRecordKit.OnMusicChooseListener() {
            @Override
            public void onChooseMusic(int position) {
                selectMusic(position);
            }
        });

        // 监听视频录制事件
        mUGCKitVideoRecord.setOnRecordListener(new IVideoRecordKit.OnRecordListener() {
            @Override
            public void onRecordCompleted(UGCKitResult result) {
                // A nonzero errorCode only shows a toast with the code and description; nothing is
                // uploaded and the activity stays open.
                if (result.errorCode != 0) {
                    ToastUtil.toastShortMessage("record video failed. error code:" + result.errorCode + ",desc msg:" + result.descMsg);
                } else {
                    publishVideo(result);
                }
            }

            @Override
            public void onRecordCanceled() {
                // Cancelling a recording closes this screen.
                VideoRecordActivity.this.finish();
            }
        });
        mUGCKitVideoRecord.getRecordRightLayout().setVisibility(View.GONE);

        // Registering this activity as the listener routes upload progress, completion and failure
        // to the onPublish callbacks below.
        publishHelper = new VideoPublishHelper(this);
        publishHelper.setOnPublishListener(this);

        FastManager.getInstance()
                .getLoadingDialog()
                .createLoadingDialog(this);

        // The signature is requested at creation so it is set on publishHelper ahead of any
        // upload.
        getSignature();
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the Activity Result API requires.
     */
    ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult()
            , result -> {
                // Only result code 1 is accepted; any other code, including a cancelled picker,
                // leaves the current music unchanged.
                if (result.getResultCode() != 1) {
                    return;
                }
                Intent intent = result.getData();
                if (intent == null) {
                    return;
                }
                MusicInfo info = new MusicInfo();
                info.path = intent.getStringExtra("bgm_path");
                info.name = intent.getStringExtra("bgm_name");
                // Position falls back to -1 when the picker returns no bgm_position extra.
                info.position = intent.getIntExtra("bgm_position", -1);
                mUGCKitVideoRecord.setRecordMusicInfo(info);
            }

    );

    /**
     * Sends the tapped list position to the music picker under bgm_position; the picker's reply
     * comes back in the launcher callback above.
     */
    private void selectMusic(int position) {
        Intent intent = new Intent(VideoRecordActivity.this, TCMusicActivity.class);
        intent.putExtra("bgm_position", position);
        intentActivityResultLauncher.launch(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back from the music picker or from the background
        // re-checks permissions and restarts capture.
        startRecord();
    }

    private void startRecord() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        rxPermissions
                .requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(permission -> { // will emit 1 Permission object for both
                    // Capture starts only when camera and microphone are both granted; both denial
                    // branches do nothing.
                    if (permission.granted) {
                        // both are granted !
                        mUGCKitVideoRecord.start();
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again
                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings
                    }
                });
    }

    /**
     * 获取视频上传签名
     */
    private void getSignature() {
        ApiRepository.getInstance()
                .getSignature()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        // Result is cast to String and kept on the helper for the later upload.
                        String signature = (String) entity.Result;
                        publishHelper.setPublishSignature(signature);
                    }
                });
    }

    private void publishVideo(UGCKitResult result) {
        loadingPopupView.show();
        // The recording's path is given to the shared CoverUtil before the thumbnail is requested.
        CoverUtil.getInstance().setInputPath(result.outputPath);
        CoverUtil.getInstance().createThumbFile(path -> {
            // Upload starts only inside the thumbnail callback, so the video path and cover path
            // are both set on the helper first.
            publishHelper.setPublishPath(result.outputPath, path);
            publishHelper.publishVideo();
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so capture stops whenever the activity leaves the
        // foreground.
        mUGCKitVideoRecord.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUGCKitVideoRecord != null) {
            mUGCKitVideoRecord.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUGCKitVideoRecord.screenOrientationChange();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key goes only to the recorder, and the recorder decides
        // whether the screen closes.
        mUGCKitVideoRecord.backPressed();
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // The multiply is done in long before the divide, which keeps precision and avoids int
        // overflow; for 512 of 2048 bytes, 512*100/2048 = 25, so the title reads 视频上传中25.
        int progress = (int) (uploadBytes * 100 / totalBytes);
        Log.d(TAG, "onPublishProgress:" + progress);

        loadingPopupView.setTitle("视频上传中" + progress);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        String videoUrl = result.videoURL;
        // The uploaded video's URL, not a local file path, is passed to EditGoodsInfoActivity
        // under key_video_editer_path.
        Intent intent = new Intent(this, EditGoodsInfoActivity.class);
        intent.putExtra("key_video_editer_path", videoUrl);
        startActivity(intent);

        loadingPopupView.dismiss();
        finish();
        LoggerManager.d("videoUrl=" + videoUrl);
    }

    @Override
    public void onPublishFail() {
        // Failure only closes the popup; the activity stays on the recorder so the user can try
        // again.
        ToastUtil.toastLongMessage("上传失败");
        loadingPopupView.dismiss();
    }
}
