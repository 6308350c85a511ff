/*
 * Hosts the UGCKit video editor for a local video named in the intent extra key_video_editer_path,
 * then uploads the edited result and hands its URL on. A signature is requested from the API at
 * creation and stored in VideoPublishHelper. When the editor reports a successful edit, a cover
 * thumbnail is made from the output file and the helper publishes output and cover. Upload
 * progress updates a loading popup. Success opens EditGoodsInfoActivity with the video URL and
 * closes this screen, and failure toasts and dismisses the popup. Seven effect buttons open
 * TCVideoEffectActivity with a type number from 1 to 7.
 */
package com.belletia.doufang.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.retrofit.FastObserver;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.tencent.qcloud.ugckit.UGCKitVideoEdit;
import com.tencent.qcloud.ugckit.basic.UGCKitResult;
import com.tencent.qcloud.ugckit.module.editer.IVideoEditKit;
import com.tencent.qcloud.ugckit.module.editer.UGCKitEditConfig;
import com.tencent.qcloud.ugckit.module.upload.TXUGCPublishTypeDef;
import com.tencent.qcloud.ugckit.utils.CoverUtil;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.helper.VideoPublishHelper;
import com.belletia.doufang.module.main.EditGoodsInfoActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class TCVideoEditerActivity extends BasisActivity implements View.OnClickListener, VideoPublishHelper.OnPublishListener, TXUGCPublishTypeDef.ITXVideoPublishListener {
    private static final String TAG = "TCVideoEditerActivity";

    private TextView mTvBgm;
    private TextView mTvMotion;
    private TextView mTvSpeed;
    private TextView mTvFilter;
    private TextView mTvPaster;
    private TextView mTvSubtitle;
    private TextView mTextTransition;
    private UGCKitVideoEdit mUGCKitVideoEdit;
    private String mVideoPath;

    LoadingPopupView loadingPopupView;
    private VideoPublishHelper publishHelper;

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_editer;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, and findViewById already works
        // right after super.onCreate, so the no-title full-screen setup and the theme are applied
        // ahead of it.
        initWindowParam();
        setTheme(R.style.EditerActivityTheme);
        super.onCreate(savedInstanceState);
        // Reads the path before it is given to the editor below; an empty or missing path is
        // simply not passed on.
        initData();

        mUGCKitVideoEdit = findViewById(R.id.video_edit);
        UGCKitEditConfig editConfig = new UGCKitEditConfig();
        editConfig.isPublish = true;
        mUGCKitVideoEdit.setConfig(editConfig);
        if (!TextUtils.isEmpty(mVideoPath)) {
            mUGCKitVideoEdit.setVideoPath(mVideoPath);
        }

        mUGCKitVideoEdit.initPlayer();

        // Built once and reused for every upload; its title is rewritten with the percentage while
        // progress arrives.
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(true) // 按返回键是否关闭弹窗，默认为true
                .isLightNavigationBar(true) // 是否将导航栏的文字颜色设置为浅色，默认跟随主题
                .isViewMode(true)
                .asLoading("视频上传中");

        mTvBgm = findViewById(R.id.tv_bgm);
        mTvMotion = findViewById(R.id.tv_motion);
        mTvSpeed = findViewById(R.id.tv_speed);
        mTvFilter = findViewById(R.id.tv_filter);
        mTvPaster = findViewById(R.id.tv_paster);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mTextTransition = findViewById(R.id.tv_transition);

        mTvBgm.setOnClickListener(this);
        mTvMotion.setOnClickListener(this);
        mTvSpeed.setOnClickListener(this);
        mTvFilter.setOnClickListener(this);
        mTvPaster.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);
        mTextTransition.setOnClickListener(this);


        // The helper reports upload progress, completion and failure back to this activity; the
        // signature request below fills it in asynchronously.
        publishHelper = new VideoPublishHelper(this);
        publishHelper.setOnPublishListener(this);
        getSignature();
    }

    private void getSignature() {
        ApiRepository.getInstance().getSignature().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        // Result is cast straight to String; the request is bound to DESTROY, so a
                        // reply after the screen closes is dropped.
                        String signature = (String) baseEntity.Result;
                        publishHelper.setPublishSignature(signature);
                    }
                });

    }


    private void publishVideo(UGCKitResult result) {
        // Thumbnail creation is asynchronous: the popup shows at once, but publishing starts only
        // in the callback, once coverPath exists.
        loadingPopupView.show();
        CoverUtil.getInstance().setInputPath(result.outputPath);
        CoverUtil.getInstance().createThumbFile(coverPath -> {
            //记录合成后的视频路径、封面
            publishHelper.setPublishPath(result.outputPath, coverPath);
            //视频发布器初始化并发布
            publishHelper.publishVideo();
        });
    }


    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("key_video_editer_path");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, including from an effect screen started with request code 2, re-initialises
        // the player; neither code nor result is checked.
        mUGCKitVideoEdit.initPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached only while resumed and removed in onPause, so edit-complete and cancel
        // callbacks reach this activity only in the foreground.
        mUGCKitVideoEdit.setOnVideoEditListener(mOnVideoEditListener);
        mUGCKitVideoEdit.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUGCKitVideoEdit.stop();
        mUGCKitVideoEdit.setOnVideoEditListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUGCKitVideoEdit.release();
    }


    @Override
    public void onBackPressed() {
        // super is not called, so the default finish does not run here; back handling is left to
        // the editor kit.
        mUGCKitVideoEdit.backPressed();
    }


    /**
     * Fixed type per button: bgm 1, motion 2, speed 3, filter 4, paster 5, subtitle 6, transition
     * 7; any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_bgm) {
            startEffectActivity(1);
        } else if (id == R.id.tv_motion) {
            startEffectActivity(2);
        } else if (id == R.id.tv_speed) {
            startEffectActivity(3);
        } else if (id == R.id.tv_filter) {
            startEffectActivity(4);
        } else if (id == R.id.tv_paster) {
            startEffectActivity(5);
        } else if (id == R.id.tv_subtitle) {
            startEffectActivity(6);
        } else if (id == R.id.tv_transition) {
            startEffectActivity(7);
        }
    }

    private void startEffectActivity(int fragmentType) {
        Intent intent = new Intent(this, TCVideoEffectActivity.class);
        intent.putExtra("fragment_type", fragmentType);
        startActivityForResult(intent, 2);

    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {
        // Multiplying before dividing keeps the integer percent accurate: 512 of 2048 bytes gives
        // 51200 / 2048 = 25, shown as 视频上传中25.
        int uploadPercent = (int) (uploadBytes * 100 / totalBytes);
        Log.d(TAG, "onPublishProgress:" + uploadPercent);

        loadingPopupView.setTitle("视频上传中" + uploadPercent);
    }

    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
        String videoUrl = txPublishResult.videoURL;

        Intent publishIntent = new Intent(this, EditGoodsInfoActivity.class);
        // The uploaded URL is sent under the same extra key from which this screen read its local
        // path.
        publishIntent.putExtra("key_video_editer_path", videoUrl);
        startActivity(publishIntent);
        loadingPopupView.dismiss();
        finish();
        LoggerManager.d("videoUrl=" + videoUrl);
    }

    @Override
    public void onPublishFail() {
        ToastUtil.toastLongMessage("上传失败");
        loadingPopupView.dismiss();
    }

    private IVideoEditKit.OnEditListener mOnVideoEditListener = new IVideoEditKit.OnEditListener() {
        @Override
        public void onEditCompleted(UGCKitResult ugcKitResult) {
            // errorCode 0 means the edit succeeded; any other code is toasted with its message and
            // nothing is published.
            if (ugcKitResult.errorCode == 0) {
                publishVideo(ugcKitResult);
            } else {
                ToastUtil.toastShortMessage("record video failed. error code:" + ugcKitResult.errorCode + ",desc msg:" + ugcKitResult.descMsg);
            }
        }

        @Override
        public void onEditCanceled() {
            finish();
        }
    };
}
