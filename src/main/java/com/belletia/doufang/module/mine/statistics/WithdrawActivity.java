/*
 * Collects a withdrawal request (account holder name, account, amount and a channel code of 0 or 1
 * taken from the radio group) and posts it to the server. Tapping confirm builds a fresh validator
 * over the three text fields, and only its onValid callback calls addMoney, which reads the fields
 * through buildParam. Picking an image goes through the picker helper, which gets its result from
 * this activity's onActivityResult; the first picked file is uploaded and the returned path is
 * shown in the image view. A successful submit posts OperateType.提现成功 on the default EventBus and
 * closes the screen.
 */
package com.belletia.doufang.module.mine.statistics;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.validation.Rule;
import com.aries.library.common.validation.ValidationError;
import com.aries.library.common.validation.ValidationListener;
import com.aries.library.common.validation.Validator;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.WithdrawEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 */
public class WithdrawActivity extends FastTitleActivity {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat_pay)
    RadioButton rbWechatPay;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.edt_user_name)
    EditText edtUserName;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.edt_money)
    EditText edtMoney;
    @BindView(R.id.txt_confirm)
    RadiusTextView txtConfirm;

    /**
     * Replaced by checkInput on every confirm tap, so rules are never added twice to the same
     * validator.
     */
    private Validator validator;

    /**
     * 0 支付宝 1微信
     **/
    private int withdraw_type = 0;

    @Override
    public int getContentLayout() {
        return R.layout.activity_withdraw_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Validation runs first; the request is only sent from the validator's onValid callback.
        txtConfirm.setOnClickListener((v) -> {
            checkInput();
        });
        // The picker's result reaches this helper only through onActivityResult below, which
        // forwards it once the helper is non-null.
        mImagePickerHelper = new ImagePickerHelper(mContext);
        ivImage.setOnClickListener((v) -> {
            // Request code 1000 tags this pick; the callback drops an empty or null list or any
            // other code, and uses only the first image.
            mImagePickerHelper.selectPicture(1000, (requestCode, imgList) -> {
                if (imgList == null || imgList.size() == 0) {
                    return;
                }

                if (requestCode != 1000) {
                    return;
                }
                uploadImage(imgList.get(0));
            });
        });

        // withdraw_type starts at 0 and changes only here, on a check change; any other checked id
        // leaves it as it was.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_alipay) {
                    withdraw_type = 0;
                } else if (checkedId == R.id.rb_wechat_pay) {
                    withdraw_type = 1;
                }
            }
        });
    }

    private void uploadImage(String path) {
        // Uploads under the form name PhotoFile; the first entry of the result list gives a short
        // path that ImageUrlHelper turns into a loadable URL. Binding to DESTROY drops the reply
        // if the screen is already gone.
        ApiRepository.getInstance().uploadFile("PhotoFile", path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<ResourceEntity>>>(null) {
                    @Override
                    public void _onNext(BaseEntity<List<ResourceEntity>> resourceEntityList) {
                        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(resourceEntityList.Result.get(0).getShortPath()), ivImage);
                    }
                });
    }


    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("提现");
    }

    private void addMoney() {
        // The server message is toasted whether or not the call succeeded; only success broadcasts
        // the event and closes, so a failure leaves the form filled for another try.
        ApiRepository.getInstance().postAddMoneyRecord(buildParam())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交数据...") {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        ToastUtil.show(baseEntity.Message);
                        if (baseEntity.isSuccess()) {
                            EventBus.getDefault().post(OperateType.提现成功);
                            finish();
                        }

                    }
                });
    }

    /**
     * Values go out as text exactly as typed, and the channel int becomes a string, e.g. 1 becomes
     * "1"; the user id comes from the user info stored in app preferences.
     */
    private WithdrawEntity buildParam() {
        WithdrawEntity withdrawEntity = new WithdrawEntity();
        withdrawEntity.setUserID(App.getInstance().getAppPref().getUserInfo().getUser_ID());
        withdrawEntity.setRealName(edtUserName.getText().toString());
        withdrawEntity.setAccount(edtAccount.getText().toString());
        withdrawEntity.setMoney(edtMoney.getText().toString());
        withdrawEntity.setCategory(withdraw_type + "");
        return withdrawEntity;
    }

    private void checkInput() {
        validator = new Validator();
        validator.add(Rule.with(edtUserName).required("姓名"));
        validator.add(Rule.with(edtAccount).required("账号"));
        validator.add(Rule.with(edtMoney).required("余额"));
        validator.setValidatorListener(new ValidationListener() {
            @Override
            public void onValid() {
                addMoney();
            }

            @Override
            public void onInValid(List<ValidationError> errors) {
                // Only the first message of the first error is used: focus moves to that field,
                // one toast shows, and the method returns, even with several empty fields. The
                // EditText cast holds because all three rules above wrap EditTexts.
                for (ValidationError e : errors) {
                    for (String key : e.errorMessages().keySet()) {
                        String val = e.errorMessages().get(key);
                        EditText edt = (EditText) e.view();
                        edt.requestFocus();
                        ToastUtil.show(val);
                        return;
                    }
                }
            }
        });
        validator.validate();
    }


    private ImagePickerHelper mImagePickerHelper;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePickerHelper != null) {
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
}
