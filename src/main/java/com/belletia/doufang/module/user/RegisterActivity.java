/*
 * Runs the registration screen: the user enters a phone number, requests a verification code,
 * enters the code and a password, and submits all three through ApiRepository. A successful code
 * request starts a 60-step countdown on the get-code view. A successful registration sets the
 * user's avatar in the Tencent IM profile when the response has one, opens SelectIdentityActivity
 * and closes this screen. The back arrow and the register link both just finish. Each request is
 * bound to the activity's destroy event, and failures are shown as toasts.
 */
package com.belletia.doufang.module.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.ClearEditText;
import com.aries.library.common.widget.CountDownTextView;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BasisActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.txt_area_code)
    TextView txtAreaCode;
    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.txt_get_code)
    CountDownTextView txtGetCode;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.iv_show)
    CheckImageView ivShow;
    @BindView(R.id.bt_confirm)
    Button btConfirm;

    /**
     * All three getters trim, so whitespace-only input counts as empty in the checks below.
     */
    private String getPhone() {
        return edtPhone.getText().toString().trim();
    }

    private String getCode() {
        return edtCode.getText().toString().trim();
    }

    private String getPassword() {
        return edtPassword.getText().toString().trim();
    }

    @Override
    public int getContentLayout() {
        return R.layout.register_activity_layout;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sets the text shown around the remaining count and makes each step one second, so
        // startCountDown(60) waits 60 seconds.
        txtGetCode.setCountDownText("重新获取(", "s)")
                .setIntervalUnit(TimeUnit.SECONDS);//设置间隔时间的单位为秒
    }

    @OnClick({R.id.bt_confirm, R.id.iv_back, R.id.txt_register, R.id.iv_show, R.id.txt_get_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                register();
                break;
            case R.id.iv_back:
            // Both the back arrow and the register link just close the screen.
            case R.id.txt_register:
                finish();
                break;
            case R.id.iv_show:
                changePasswordStatus();
                break;
            case R.id.txt_get_code:
                getMessageCode();
                break;
        }
    }

    private void changePasswordStatus() {
        ivShow.toggle();
        // The length is read before the input type changes, and the cursor is put back at the end
        // afterwards, since setInputType can move it.
        int length = edtPassword.getText().length();
        if (ivShow.isChecked()) {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivShow.setImageResource(R.drawable.icon_show_password);
        } else {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivShow.setImageResource(R.drawable.icon_show);
        }
        edtPassword.setSelection(length);
    }

    private void getMessageCode() {
        // A code is requested only when the phone is non-empty; no other format check is made
        // here.
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        ApiRepository.getInstance().getMessageCode(getPhone())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("获取验证码") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show(entity.Message);
                        // The countdown starts only when the server reports success; the message
                        // is shown either way.
                        if (entity.isSuccess()) {
                            txtGetCode.startCountDown(60);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });

    }

    private void register() {
        // Phone, code and password are checked in that order; the first empty one stops with a
        // toast and nothing is sent.
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtil.show("请输入密码");
            return;
        }
        ApiRepository.getInstance().register(getPhone(), getCode(), getPassword(), "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<LoginEntity>>("提交注册信息") {
                    @Override
                    public void _onNext(BaseEntity<LoginEntity> entity) {
                        ToastUtil.show(entity.Message);
                        if (entity.isSuccess()) {
                            // ImageUrlHelper turns the avatar path from the response into a full
                            // URL before it goes into the IM profile; with no head image, an info
                            // object without a face URL is sent.
                            V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();//设置头像
                            if(!TextUtils.isEmpty(entity.Result.getUser().getUser_HeadImg())){
                                v2TIMUserFullInfo.setFaceUrl(ImageUrlHelper.buildImageUrl(entity.Result.getUser().getUser_HeadImg()));
                            }
                            // The profile update's result is ignored: both callbacks are empty,
                            // and the navigation below does not wait for them.
                            V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError(int code, String desc) {
                                }
                            });
                            // finish removes the registration form, so going back from the
                            // identity screen does not return here.
                            FastUtil.startActivity(mContext, SelectIdentityActivity.class);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the exception message is
                        // shown.
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });
    }


}
