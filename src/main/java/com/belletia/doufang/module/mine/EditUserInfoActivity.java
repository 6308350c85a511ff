/*
 * Shows and edits the signed-in user's profile: rows are filled from the user stored in app
 * preferences, a new head image can be picked, and row taps lead to editor screens, agreement
 * pages, feedback, account cancellation or logout. A head-image change flows from the picker
 * callback to uploadImage and then to updateUserIMG, which saves it on the server and pushes the
 * face URL to the Tencent IM profile. initUserInfo is the only method here that both stores a
 * UserEntity and paints it. It runs at start, and again each time an UpdateSuccessEvent makes
 * getUserInfo fetch a fresh copy.
 */
package com.belletia.doufang.module.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.SPUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.ui.view.title.TitleBarView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.AppManage;
import com.belletia.doufang.R;
import com.belletia.doufang.WebViewActivity;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.EditType;
import com.belletia.doufang.event.UpdateSuccessEvent;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditUserInfoActivity extends FastTitleActivity {

    @BindView(R.id.txt_nick_name)
    TextView txtNickName;
    @BindView(R.id.txt_age)
    TextView txtAge;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_wechat)
    TextView txtWechat;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;

    /**
     * Created in initView and kept for the activity's life, since the head click and
     * onActivityResult must reach the instance that started the picker.
     */
    private ImagePickerHelper mImagePickerHelper;

    @Override
    public int getContentLayout() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mImagePickerHelper = new ImagePickerHelper(mContext);
        // Request code 1000 is given to the picker and checked again in the callback, so other
        // results are ignored, as is an empty or null path list. The first path is shown at once
        // as a preview and then uploaded.
        ivUserHead.setOnClickListener(v -> mImagePickerHelper.selectPicture(1000, (requestCode, paths) -> {
            if(paths == null || paths.size() == 0 || requestCode != 1000){
                return;
            }
            GlideManager.loadImg(ImageUrlHelper.buildImageUrl(paths.get(0)), ivUserHead);
            uploadImage(paths.get(0));
        }));
        // The stored user paints the screen without a network call.
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        initUserInfo(userInfo);
    }

    private void uploadImage(String path){
        // Bound to DESTROY, so a response arriving after the screen closes is dropped. On success
        // the first returned resource's short path goes on to updateUserIMG; on failure nothing
        // more happens here and the preview stays.
        ApiRepository.getInstance().uploadHeadFile(path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<ResourceEntity>>>(null) {
                    @Override
                    public void _onNext(BaseEntity<List<ResourceEntity>> listBaseEntity) {
                        updateUserIMG(listBaseEntity.Result.get(0).getShortPath());
                    }
                });
    }

    private void updateUserIMG(String imgUrl){
        // Runs after the upload succeeds, so the server gets the short path only, and the full
        // image address is built from it on the client.
        ApiRepository.getInstance().updateUserImg(App.getInstance().getAppPref().getUserInfo().getUser_ID(),imgUrl)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        // The short path is built into a full URL again, which is used for the
                        // circular head view (with icon_default_head as placeholder) and as the IM
                        // face URL.
                        String url = ImageUrlHelper.buildImageUrl(imgUrl);
                        GlideManager.loadCircleImg(url,ivUserHead,R.drawable.icon_default_head);

                        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
                        if (!TextUtils.isEmpty(url)) {
                            info.setFaceUrl(url);
                        }
                        // Only a non-empty face URL is set; an IM failure is just logged and does
                        // not undo the server-side change already made.
                        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onError(int code, String desc) {
                                LoggerManager.d( desc);
                            }
                        });
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("编辑资料");
    }


    /**
     * Each of the ten bound ids maps to one action. The address, age, nickname and WeChat rows
     * open EditInfoActivity with the matching EditType, and the phone row opens
     * EditUserPhoneActivity.
     */
    @OnClick({R.id.bt_exit,R.id.layout_address,R.id.layout_age,R.id.layout_nick_name,R.id.layout_phone,R.id.layout_wechat,R.id.txt_cancel,R.id.txt_feed_back,R.id.txt_user_privacy,R.id.txt_user_privacy1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_address:
                EditInfoActivity.showEditInfoActivity(this,EditType.所在地);
                break;
            case R.id.layout_age:
                EditInfoActivity.showEditInfoActivity(this,EditType.年龄);
                break;
            case R.id.layout_nick_name:
                EditInfoActivity.showEditInfoActivity(this,EditType.名字);
                break;
            case R.id.layout_phone:
                FastUtil.startActivity(this,EditUserPhoneActivity.class);
                break;
            case R.id.layout_wechat:
                EditInfoActivity.showEditInfoActivity(this,EditType.微信号);
                break;
            case R.id.txt_cancel:
                cancelAccount();
                break;
            case R.id.txt_feed_back:
                FastUtil.startActivity(this,FeedBackActivity.class);
                break;
            case R.id.txt_user_privacy:
                // The page path is made absolute by ImageUrlHelper.buildImageUrl; the two
                // agreement links differ only in their Code query value.
                WebViewActivity.startActivityForResult(this,ImageUrlHelper.buildImageUrl("Agreement/Agreement.html?Code=YHXY"),true);
                break;
            case R.id.txt_user_privacy1:
                WebViewActivity.startActivityForResult(this,ImageUrlHelper.buildImageUrl("Agreement/Agreement.html?Code=ZCXY"),true);
                break;
            case R.id.bt_exit:
                // Preferences are cleared first, then the IM logout runs with its result ignored,
                // then AppManage.finishAllActivity runs, and LoginActivity is started last from
                // this context.
                SPUtil.clearAll(this);
                V2TIMManager.getInstance().logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });

                AppManage.getInstance().finishAllActivity();
                FastUtil.startActivity(this,LoginActivity.class);
                break;
        }
    }

    /**
     * The local clean-up happens only in the success callback, so a failed cancellation leaves
     * stored preferences untouched.
     */
    private void cancelAccount(){
        ApiRepository.getInstance().cancelUser()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        // After cancellation the stored login is cleared, as a logout clears it,
                        // and the app's activities are finished.
                        SPUtil.clearAll(EditUserInfoActivity.this);
                        AppManage.getInstance().finishAllActivity();
                    }
                });
    }

    /**
     * Fetches the profile for the stored user id and repaints through initUserInfo, which also
     * stores the new copy; with no stored user, nothing is requested.
     */
    private void getUserInfo() {
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            ApiRepository.getInstance().getUserInfo(userInfo.getUser_ID())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity<LoginEntity>>(null) {
                        @Override
                        public void _onNext(BaseEntity<LoginEntity> loginEntityBaseEntity) {
                            LoginEntity loginEntity = loginEntityBaseEntity.Result;
                            UserEntity userEntity = loginEntity.getUser();
                            initUserInfo(userEntity);
                        }
                    });
        }
    }
    /**
     * Runs on the main thread; each UpdateSuccessEvent starts one fresh profile request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(UpdateSuccessEvent updateSuccessEvent) {
        getUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result arrives through this activity, so it is forwarded to the helper; the
        // null check covers a result arriving before initView created it.
        if (mImagePickerHelper != null){
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUserInfo(UserEntity userInfo) {
        // Saving before painting keeps the stored user equal to what is shown, so later reads,
        // such as the user id in updateUserIMG, see the same data.
        App.getInstance().getAppPref().saveUserInfo(userInfo);
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(userInfo.getUser_HeadImg()),ivUserHead,R.drawable.icon_default_head);
        txtNickName.setText(userInfo.getUser_NikeName());
        txtAddress.setText(userInfo.getUser_Area());
        txtWechat.setText(userInfo.getUser_WeChat());
        txtPhone.setText(userInfo.getUser_Phone());
        // Concatenation hands setText text; if the getter returns an int, passing it bare would be
        // taken as a string resource id.
        txtAge.setText(userInfo.getUser_Age() + "");
    }
}
