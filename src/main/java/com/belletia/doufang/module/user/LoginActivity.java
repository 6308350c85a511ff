/*
 * Drives the password login screen: it validates the phone, password and agreement checkbox, sends
 * the credentials through ApiRepository and, when Status is 1, stores the returned login info in
 * App and opens MainActivity. One click handler dispatches by view id to login, finish, the
 * register, code-login and find-password screens, the agreement checkbox and the
 * password-visibility toggle. The agreement sentence is a SpannableString whose bracketed title is
 * clickable; tapping it fetches the agreement and shows it in WebViewActivity. Each network
 * subscription ends when the activity is destroyed.
 */
package com.belletia.doufang.module.user;

import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.HookCheckBox;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.WebViewActivity;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.AgreementEntity;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

public class LoginActivity extends BasisActivity {

    @BindView(R.id.edt_password)
    EditText mEdtPassword;
    @BindView(R.id.edt_phone)
    EditText mEdtPhone;
    @BindView(R.id.iv_show)
    CheckImageView mIvShow;
    @BindView(R.id.bt_login)
    Button mBtLogin;
    @BindView(R.id.txt_code_login)
    TextView mTxtCodeLogin;
    @BindView(R.id.txt_forget_password)
    TextView mTxtForgetPassword;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    @BindView(R.id.check_hook)
    HookCheckBox checkBox;

    /**
     * Trimmed, so a phone or password made only of spaces counts as empty in login.
     */
    private String getPhone() {
        return mEdtPhone.getText().toString().trim();
    }

    private String getPassword() {
        return mEdtPassword.getText().toString().trim();
    }

    @Override
    public int getContentLayout() {
        return R.layout.login_activity_layout;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // LinkMovementMethod is what lets the ClickableSpan in this text receive taps; without it
        // the span is only colored.
        mTvAgree.setText(getClickableSpan());
        mTvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The generated binding looks up every id listed here as required, so each must exist in the
     * layout; an id added here also needs a case in the switch, or its click does nothing.
     */
    @OnClick({R.id.bt_login, R.id.iv_back, R.id.txt_register, R.id.txt_code_login, R.id.txt_forget_password, R.id.tv_agree, R.id.check_hook, R.id.iv_show})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                login();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_register:
                FastUtil.startActivity(mContext, RegisterActivity.class);
                break;
            case R.id.txt_code_login:
                FastUtil.startActivity(mContext, CodeLoginActivity.class);
                break;
            case R.id.txt_forget_password:
                FastUtil.startActivity(mContext, FindPasswordActivity.class);
                break;
            // A tap on the agreement text view marks the checkbox selected.
            case R.id.tv_agree:
                checkBox.setSelected(true);
                break;
            case R.id.iv_show:
                changePasswordStatus();
                break;
        }
    }

    private void changePasswordStatus() {
        mIvShow.toggle();
        // The length is read before the input type changes. setInputType can move the cursor, so
        // setSelection puts it back after the last character, e.g. at index 5 for a five-character
        // password.
        int length = mEdtPassword.getText().length();
        // toggle has already run, so isChecked is the new state: checked shows the password as
        // plain text with the open-eye icon.
        if (mIvShow.isChecked()) {
            mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            mIvShow.setImageResource(R.drawable.icon_show_password);
        } else {
            mEdtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            mIvShow.setImageResource(R.drawable.icon_show);
        }
        mEdtPassword.setSelection(length);
    }

    private void login() {
        // Checks run in the order phone, password, agreement; the first failure shows one toast
        // and returns, so no request is sent.
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtil.show("请输入密码");
            return;
        }
        if(!checkBox.isCheck()){
            ToastUtil.show("请阅读并同意相关协议");
            return;
        }
        ApiRepository.getInstance().userLoginByPassword(getPhone(), getPassword())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<LoginEntity>>("登录中...") {
                    @Override
                    public void _onNext(BaseEntity<LoginEntity> entity) {
                        // The server message is shown for every response; only Status 1 stores the
                        // result and opens MainActivity, and this activity is not finished here.
                        ToastUtil.show(entity.Message);
                        if (entity.Status == 1) {
                            App.getInstance().setLoginInfo(entity.Result);
                            FastUtil.startActivity(LoginActivity.this, MainActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling runs first, then the exception
                        // message is shown.
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }
                });
    }

    private SpannableString getClickableSpan() {
        // The string has 17 characters, and indices 7 to 17 cover the bracketed title from its
        // opening to its closing bracket. Changing the text means updating both setSpan ranges; an
        // end past the length makes setSpan throw IndexOutOfBoundsException.
        SpannableString spanableInfo = new SpannableString("我已阅读并同意《抖房相关政策协议》");
        //设置部分文字点击事件
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opening the agreement also marks the checkbox selected, then requests the
                // agreement content.
                checkBox.setSelected(true);
                getAgreeMent();
            }
        }, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_6762F0)), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    private void getAgreeMent() {
        ApiRepository.getInstance().getAgreeMentByCode("YHXY")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<AgreementEntity>>("") {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void _onNext(BaseEntity<AgreementEntity> entity) {
                        // The agreement content from the response is handed to WebViewActivity.
                        WebViewActivity.startData(LoginActivity.this, entity.Result.getAgreement(), true, true);
                    }
                });
    }


}
