/*
 * Shows three identity choices on a titled screen and acts on a tap. Tapping the first or second
 * choice stores the matching IdentityType on the App singleton and then opens MainActivity. The
 * third choice currently has an empty branch. The three views are bound by annotations, and the
 * click method receives their taps.
 */
package com.belletia.doufang.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.belletia.doufang.App;
import com.belletia.doufang.MainActivity;
import com.belletia.doufang.R;
import com.belletia.doufang.enums.IdentityType;

public class SelectIdentityActivity extends FastTitleActivity {

    @BindView(R.id.txt_self)
    TextView txtSelf;
    @BindView(R.id.txt_market)
    TextView txtMarket;
    @BindView(R.id.txt_admin)
    TextView txtAdmin;

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("选择身份");
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public int getContentLayout() {
        return R.layout.select_identity_layout;
    }

    /**
     * The identity is stored before MainActivity starts, so that screen can already read it; this
     * activity stays in the back stack, because nothing here finishes it.
     */
    @OnClick({R.id.txt_self, R.id.txt_market, R.id.txt_admin})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_self: // 普通用户
                App.getInstance().setIdentityType(IdentityType.普通用户);
                FastUtil.startActivity(mContext, MainActivity.class);
                break;
            case R.id.txt_market: // 业务员
                App.getInstance().setIdentityType(IdentityType.业务员);
                FastUtil.startActivity(mContext, MainActivity.class);
                break;
            case R.id.txt_admin:
                // 管理员
                break;
        }
    }

}
