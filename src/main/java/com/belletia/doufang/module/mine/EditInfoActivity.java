/*
 * A single-field editor for one profile attribute, chosen by the EditType extra: nickname, age,
 * area or WeChat ID. initView calls the matching setup method, which sets the title, hint, input
 * type and length limit, and then fills the field from the stored UserEntity. The title bar's save
 * text triggers updateUserInfo, which sends the trimmed text to the matching ApiRepository call,
 * posts UpdateSuccessEvent and closes the screen. Only nickname mode shows the
 * remaining-characters counter.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.ClearEditText;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.EditType;
import com.belletia.doufang.event.UpdateSuccessEvent;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import org.greenrobot.eventbus.EventBus;

public class EditInfoActivity extends FastTitleActivity {
    @BindView(R.id.edt_user_name)
    ClearEditText edtUserName;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @BindView(R.id.txt_length)
    TextView txtLength;

    /**
     * Null when the activity is started without the extra. In that case no setup branch runs and
     * save does nothing after its input checks.
     */
    private EditType editType;

    /**
     * Trimmed, so input made only of spaces counts as empty in updateUserInfo.
     */
    private String getContent() {
        return edtUserName.getText().toString().trim();
    }

    /**
     * Passes the edit mode under the "editType" key that initView reads back.
     */
    public static void showEditInfoActivity(Context mContext, EditType edit) {
        Intent intent = new Intent(mContext, EditInfoActivity.class);
        intent.putExtra("editType", edit);
        mContext.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_edit_user_name;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same editType chooses both the setup here and the API call in updateUserInfo.
        editType = (EditType) getIntent().getSerializableExtra("editType");
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        if (editType == EditType.名字) {
            editUserName();
            edtUserName.setText(userInfo.getUser_NikeName());
        } else if (editType == EditType.年龄) {
            editUserAge();
            // Age is turned into text by concatenation before it is put in the field.
            edtUserName.setText(userInfo.getUser_Age() + "");
        } else if (editType == EditType.所在地) {
            editAddress();
            edtUserName.setText(userInfo.getUser_Area());
        } else if (editType == EditType.微信号) {
            editWeChat();
            edtUserName.setText(userInfo.getUser_WeChat());
        }
    }

    private void editWeChat() {
        mTxtTitle.setText("修改微信号");
        edtUserName.setHint("记得微信号");
        edtUserName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // The setup methods replace the filter array rather than adding to it, so each mode has
        // exactly one length limit.
        edtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    private void editAddress() {
        mTxtTitle.setText("修改所在地");
        edtUserName.setHint("记得填写所在地");
        // Addresses keep the layout's default input type and allow up to 20 characters.
        edtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
    }

    private void editUserAge() {
        mTxtTitle.setText("修改年龄");
        edtUserName.setHint("修改年龄");
        edtUserName.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Digits only, at most 3 of them, so the largest age that can be typed is 999.
        edtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    private void editUserName() {
        mTxtTitle.setText("我的名字");
        edtUserName.setHint("记得填写昵称");
        edtUserName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Shows the counter at once; when this runs the field is still empty, so it reads "10/10".
        setTextHint(10);
        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //设置文本长度
                setTextHint(10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows how many characters are left, not how many are used. For example, 4 characters with
     * max 10 gives available 6 and the text "6/10".
     */
    private void setTextHint(int max) {
        txtLength.setVisibility(View.VISIBLE);
        int length = edtUserName.getText().length();
        int available = max - length;
        String hint = String.format("%s/" + max,  available);
        txtLength.setText(hint);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("编辑资料");
        titleBar.setRightText("保存");
        titleBar.setRightTextColor(ContextCompat.getColor(this, R.color.color_6762F0));
        // Saving is started only from the title bar's right text; the layout has no separate
        // button.
        titleBar.setOnRightTextClickListener(v -> updateUserInfo());
    }

    /**
     * The empty-content check comes first, so the user sees a toast. A missing stored user then
     * returns without any message.
     */
    private void updateUserInfo() {
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        if (TextUtils.isEmpty(getContent())) {
            ToastUtil.show("请输入内容");
            return;
        }

        if (userInfo == null) return;

        // Every branch ends the same way: it posts UpdateSuccessEvent so screens showing the
        // profile can reload, then closes. A subscription still pending when the activity is
        // destroyed is disposed, so its callback never runs.
        if (editType == EditType.名字) {
            ApiRepository.getInstance().updateNikeName(userInfo.getUser_ID(), getContent())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity>(null) {
                        @Override
                        public void _onNext(BaseEntity response) {
                            EventBus.getDefault().post(new UpdateSuccessEvent());
                            finish();
                        }
                    });
        } else if (editType == EditType.年龄) {
            ApiRepository.getInstance().updateAge(userInfo.getUser_ID(), getContent())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity>(null) {
                        @Override
                        public void _onNext(BaseEntity response) {
                            EventBus.getDefault().post(new UpdateSuccessEvent());
                            finish();
                        }
                    });

        } else if (editType == EditType.所在地) {
            ApiRepository.getInstance().updateArea(userInfo.getUser_ID(), getContent())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity>(null) {
                        @Override
                        public void _onNext(BaseEntity response) {
                            EventBus.getDefault().post(new UpdateSuccessEvent());
                            finish();
                        }
                    });
        } else if (editType == EditType.微信号) {
            ApiRepository.getInstance().updateWeChat(userInfo.getUser_ID(), getContent())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BaseEntity>(null) {
                        @Override
                        public void _onNext(BaseEntity response) {
                            EventBus.getDefault().post(new UpdateSuccessEvent());
                            finish();
                        }
                    });
        }
    }
}
