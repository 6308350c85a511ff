/*
 * Resets a forgotten password using the phone number, an SMS code and a new password. The code
 * button checks the phone and requests a code, and starts a 60-second countdown when the request
 * succeeds. The eye icon switches the password field between visible and hidden text. Confirm
 * checks the three fields in order and submits them. On success it closes all activities through
 * AppManage, then opens LoginActivity.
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

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.basis.BasisActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CheckImageView;
import com.aries.library.common.widget.ClearEditText;
import com.aries.library.common.widget.CountDownTextView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.AppManage;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.concurrent.TimeUnit;

/**
 * 找回密码页面
 */
public class FindPasswordActivity extends BasisActivity {

    @BindView(R.id.txt_area_code)
    TextView txtAreaCode;
    @BindView(R.id.edt_phone)
    ClearEditText edtPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.txt_get_code)
    CountDownTextView txtGetCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.iv_show)
    CheckImageView ivShow;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.iv_back)
    ImageView ivBack;


    @Override
    public int getContentLayout() {
        return R.layout.find_password_activity_layout;
    }

    private String getPhone() {
        return edtPhone.getText().toString().trim();
    }

    private String getCode() {
        return edtCode.getText().toString().trim();
    }

    /**
     * Trimming means spaces at either end of the new password are never sent.
     */
    private String getPassword() {
        return edtPassword.getText().toString().trim();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        txtGetCode.setCountDownText("重新获取(", "s)").setIntervalUnit(TimeUnit.SECONDS);
    }

    private void changePasswordStatus() {
        // The state is read after toggle(), so the first tap switches the field from hidden to
        // visible.
        ivShow.toggle();
        //记录光标的位置
        int index = edtPassword.getText().length();
        if (ivShow.isChecked()) {
            //选择状态 显示明文--设置为可见的密码
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivShow.setImageResource(R.drawable.icon_show_password);
        } else {
            //默认状态 隐藏密码
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivShow.setImageResource(R.drawable.icon_show);
        }
        // Changing the input type moves the cursor, so it is put back at the saved length; with 8
        // characters it goes to index 8, the end of the text.
        edtPassword.setSelection(index);
    }



    /**
     * Back, code, eye and confirm clicks all arrive here.
     */
    @OnClick({R.id.iv_back, R.id.txt_get_code, R.id.iv_show, R.id.bt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.txt_register:
                finish();
                break;
            case R.id.txt_get_code:
                getMessageCode();
                break;
            case R.id.iv_show:
                changePasswordStatus();
                break;
            case R.id.bt_confirm:
                forgetPassword();
                break;
            default:
                break;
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
                        // isSuccess decides whether the countdown starts; a failed request only
                        // shows the server message.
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

    private void forgetPassword() {
        if (TextUtils.isEmpty(getPhone())) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            ToastUtil.show("请输入验证码");
            return;
        }
        // The fields are checked in order, so with several empty fields only the first missing one
        // is reported.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtil.show("请输入密码");
            return;
        }

        ApiRepository.getInstance()
                .forgetPassword(getPhone(), getCode(), getPassword())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交信息") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show(entity.Message);
                        if (entity.isSuccess()) {
                            // Activities are closed through AppManage before LoginActivity starts,
                            // so login opens without the earlier screens behind it.
                            AppManage.getInstance().finishAllActivity();
                            FastUtil.startActivity(FindPasswordActivity.this, LoginActivity.class);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super runs first, then the exception message is shown as a toast.
                        super.onError(e);
                        ToastUtil.show(e.getMessage());

                    }
                });

    }

}
