/*
 * Collects free-text feedback and sends it when the submit button is tapped. A success shows a
 * toast and closes the screen, while a failure leaves the screen open with the text still entered.
 */
package com.belletia.doufang.module.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

/*
 * 类说明：意见反馈
 */
public class FeedBackActivity extends FastTitleActivity {

    @BindView(R.id.edt_content)
    public EditText edt_content;

    @BindView(R.id.bt_submit)
    public Button bt_submit;


    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("意见反馈");
    }

    @Override
    public int getContentLayout() {
        return R.layout.layout_feed_back;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }


    /**
     * Only bt_submit is bound, so the switch has a single case.
     */
    @OnClick({R.id.bt_submit})
    public void onBindClick(View view){
        switch (view.getId()){
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    /**
     * The request is bound to DESTROY, so leaving the screen before the reply arrives drops it and
     * shows nothing.
     */
    private void submit(){
        // The text is sent as typed, with no trimming or emptiness check in this method.
        ApiRepository.getInstance().feedback(edt_content.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show("提交成功");
                        finish();
                    }
                });
    }
}
