/*
 * Shows a screen whose single tappable row starts CodeLoginActivity with CodeType.更换手机号; initView
 * sets up nothing beyond the bound layout.
 */
package com.belletia.doufang.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.R;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.module.user.CodeLoginActivity;

public class EditUserPhoneActivity extends FastTitleActivity {
    @BindView(R.id.layout_get_message)
    RelativeLayout mLayoutMessage;

    @Override
    public int getContentLayout() {
        return R.layout.activity_edit_user_phone;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("编辑资料");
    }

    /**
     * Only layout_get_message is bound, so the switch has one case.
     */
    @OnClick({R.id.layout_get_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_get_message:
                CodeLoginActivity.showCodeLoginActivity(this, CodeType.更换手机号);
                break;
        }
    }
}
