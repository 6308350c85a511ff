/*
 * Screen for SMS-code login that can also change the user's phone. The mode is the CodeType passed
 * in by showCodeLoginActivity: initView reads it to pick the title, and login reads it to pick the
 * request. Requesting a code starts a 60-second countdown on the button when the server reports
 * success. Submitting checks the phone and the code first. It then either logs in and opens
 * MainActivity, or updates the phone, saves the cached user, posts UpdateSuccessEvent and closes.
 */
package com.belletia.doufang.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CountDownTextView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.event.UpdateSuccessEvent;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * 短信登录页面; in 更换手机号 it changes the logged-in user's phone instead.
 */
public class CodeLoginActivity extends BasisActivity {

    @BindView(R.id.txt_page_title)
    TextView mTxtPageTitle;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.txt_get_code)
    CountDownTextView mTxtGetCode;
    @BindView(R.id.bt_login)
    Button mBtLogin;

    /**
     * Read once in initView; a null value gets the login title and makes login take the sign-in
     * path.
     */
    private CodeType codeType;

    @Override
    public int getContentLayout() {
        return R.layout.code_login_activity_layout;
    }

    /**
     * Trimmed, so input made only of spaces counts as empty in the checks below.
     */
    private String getPhone() {
        return mEdtPhone.getText().toString().trim();
    }

    private String getCode() {
        return mEdtCode.getText().toString().trim();
    }

    /**
     * Callers choose the mode here; the enum travels as a Serializable extra under codeType.
     */
    public static void showCodeLoginActivity(Context context, CodeType codeType) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        intent.putExtra("codeType", codeType);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The prefix and suffix wrap the remaining count, and the interval unit makes
        // startCountDown(60) count in seconds.
        mTxtGetCode.setCountDownText("重新获取(", "s)").setIntervalUnit(TimeUnit.SECONDS);

        codeType = (CodeType) getIntent().getSerializableExtra("codeType");
        // Any CodeType other than 验证码登录, including 更换手机号, gets the 短信验证码回填 title.
        if (codeType == null || codeType == CodeType.验证码登录) {
            mTxtPageTitle.setText("手机验证登录");
        } else {
            mTxtPageTitle.setText("短信验证码回填");
        }
    }


    /**
     * Clicks on the back arrow, the code button and the login button all arrive here through the
     * binding class.
     */
    @OnClick({R.id.iv_back, R.id.txt_get_code, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_get_code:
                getMessageCode();
                break;
            case R.id.bt_login:
                login();
        }
    }

    private void getMessageCode() {
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        ApiRepository.getInstance()
                .getMessageCode(getPhone())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("获取验证码") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show(entity.Message);
                        // The countdown starts only when Status is 1; any other status only shows
                        // the server message.
                        if (entity.Status == 1) {
                            mTxtGetCode.startCountDown(60);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first so the observer's own error handling happens before the
                        // message toast.
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });

    }

    private void login() {
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // Phone-change mode uses the same validated fields but sends them to updatePhone instead
        // of logging in.
        if (codeType == CodeType.更换手机号) {
            updatePhone();
            return;
        }
        ApiRepository.getInstance()
                .userLoginByCode(getPhone(), getCode())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<LoginEntity>>("登录中...") {
                    @Override
                    public void _onNext(BaseEntity<LoginEntity> entity) {
                        ToastUtil.show(entity.Message);
                        // On Status 1 the login result is stored in App before MainActivity opens;
                        // this screen is not finished here.
                        if (entity.Status == 1) {
                            App.getInstance().setLoginInfo(entity.Result);
                            FastUtil.startActivity(CodeLoginActivity.this, MainActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(e.getMessage());

                    }
                });

    }

    /** Changes the logged-in user's phone to the one entered, with its code. */
    private void updatePhone() {
        ApiRepository.getInstance()
                .updatePhone(App.getLoginUserId(), getPhone(), getCode())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交中...") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show(entity.Message);
                        if (entity.Status == 1) {
                            // The cached user gets the new number and is saved back, so local data
                            // matches the server after success.
                            UserEntity user = App.getInstance().getAppPref().getUserInfo();
                            user.setUser_Phone(getPhone());
                            App.getInstance().getAppPref().saveUserInfo(user);
                            // Subscribers to UpdateSuccessEvent are notified before this screen
                            // closes.
                            EventBus.getDefault().post(new UpdateSuccessEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });
    }
}
