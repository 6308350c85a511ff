/*
 * Publishes a video through the UGCKit publish view, using paths from the starting intent and a
 * signature fetched from the API. onCreate reads the extras, sets the publish paths and the
 * listener, and requests the signature. Publishing starts only when the signature reply arrives. A
 * completed publish opens EditGoodsInfoActivity with the result string under
 * key_video_editer_path, a cancel closes this screen, and onDestroy releases the publish view.
 */
package com.belletia.doufang.module.record;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.tencent.qcloud.ugckit.UGCKitVideoPublish;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.module.main.EditGoodsInfoActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class VideoPublisherActivity extends FastTitleActivity {
    private UGCKitVideoPublish mUGCKitVideoPublish;
    private String mVideoPath = null;
    private String mCoverPath = null;
    private String signature = null;
    private boolean mDisableCache;

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_publisher;
    }


    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent starter = getIntent();
        mVideoPath = starter.getStringExtra("key_video_editer_path");
        mCoverPath = starter.getStringExtra("coverpath");
        signature = starter.getStringExtra("signature");
        // nocache defaults to false when the extra is absent, and the value is passed as given to
        // setCacheEnable below.
        mDisableCache = starter.getBooleanExtra("nocache", false);


        mUGCKitVideoPublish = findViewById(R.id.video_publish_layout);
        // The reply arrives asynchronously and starts publishing with the signature from the
        // response, not the one read from the intent.
        getSignature();
        mUGCKitVideoPublish.setPublishPath(mVideoPath, mCoverPath);
        mUGCKitVideoPublish.setCacheEnable(mDisableCache);
        mUGCKitVideoPublish.setOnPublishListener(new UGCKitVideoPublish.OnPublishListener() {
            @Override
            public void onPublishComplete(String result) {
                // This screen stays open after starting the next one; only a cancel finishes it.
                startPublishHouseActivity(result);
            }

            @Override
            public void onPublishFail() {
            }

            @Override
            public void onPublishCancel() {
                finish();
            }
        });

    }

    private void getSignature() {
        ApiRepository.getInstance().getSignature().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        // This local signature hides the field of the same name; Result is cast
                        // straight to String, and the request is bound to DESTROY.
                        String signature = (String) baseEntity.Result;
                        mUGCKitVideoPublish.startPublish(signature);
                    }
                });
    }

    private void initWindowParam() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void startPublishHouseActivity(String videoUrl) {
        Intent intent = new Intent(this, EditGoodsInfoActivity.class);
        intent.putExtra("key_video_editer_path", videoUrl);
        startActivity(intent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the kit view after the base teardown, once the signature request has been
        // unbound at DESTROY.
        mUGCKitVideoPublish.release();
    }
}
