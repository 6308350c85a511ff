/*
 * Runs the bottom tab bar and its fragments. Each tab's fragment is added on its first selection
 * and afterwards hidden or shown, and every switch is broadcast on EventBus. The home tab works
 * without login. Collect, message and mine send a logged-out user to LoginActivity. Publish opens
 * a popup instead of a fragment. Until privacy is agreed, onResume shows an agreement popup that
 * back cannot dismiss.
 */
package com.belletia.doufang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.AgreementEntity;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.event.ClickTabEvent;
import com.belletia.doufang.module.message.MessageFragment;
import com.belletia.doufang.module.collect.CollectListFragment;
import com.belletia.doufang.module.main.HomeFragment;
import com.belletia.doufang.module.mine.MineFragment;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.module.record.TCVideoEditerActivity;
import com.belletia.doufang.module.record.VideoRecordActivity;
import com.belletia.doufang.pop.PrivacyPopup;
import com.belletia.doufang.pop.SelectPublishPop;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The main screen: the bottom tabs (home feed, liked videos, publish, messages, mine), and on the
 * first start the agreement popup.
 */
public class MainActivity extends RxAppCompatActivity implements View.OnClickListener {
    /**
     * A tab's index in this array is also its index in fragments and the number posted on each
     * switch.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_collect, R.id.tab_publish, R.id.tab_message, R.id.tab_mine};
    /**
     * Slot 2, publish, stays null, so selectTab ignores it.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private BasePopupView privacyPopup;
    /**
     * -1 means no tab is shown yet, so the first selectTab has nothing to hide.
     */
    private int current = -1;
    /**
     * The picker reports its result through onActivityResult, which forwards every result to it.
     */
    private final ImagePickerHelper videoPicker = new ImagePickerHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        fragments[0] = HomeFragment.newInstance();
        fragments[1] = CollectListFragment.newInstance();
        fragments[3] = MessageFragment.newInstance();
        fragments[4] = MineFragment.newInstance();
        selectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An agreement link closes the popup; it is asked again until it is accepted.
        if (!App.getInstance().isPrivacyAgreed() && (privacyPopup == null || !privacyPopup.isShow())) {
            privacyPopup = new XPopup.Builder(this).dismissOnBackPressed(false)
                    .asCustom(new PrivacyPopup(this, type -> {
                        // Only the confirm button records consent. The two agreement buttons each
                        // open a text while the popup goes away.
                        if (type == ClickItemType.确定) {
                            App.getInstance().agreePrivacy();
                        } else {
                            showAgreement(type == ClickItemType.用户协议 ? "YHXY" : "ZCXY");
                        }
                    })).show();
        }
    }

    private void showAgreement(String code) {
        // bindUntilEvent drops the request if the activity is destroyed before the agreement
        // arrives.
        ApiRepository.getInstance().getAgreeMentByCode(code)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<AgreementEntity>>("") {
                    @Override
                    public void _onNext(BaseEntity<AgreementEntity> entity) {
                        // The agreement is shown as HTML, and no result is requested.
                        WebViewActivity.startData(MainActivity.this, entity.Result.getAgreement(), true, false);
                    }
                });
    }

    /** The publish tab: a logged-in user shoots a video or picks one to edit. */
    private void showPublish() {
        if (!App.getInstance().isLogin()) {
            FastUtil.startActivity(this, LoginActivity.class);
            return;
        }
        new XPopup.Builder(this).asCustom(new SelectPublishPop(this, type -> {
            if (type == ClickItemType.拍摄) {
                startActivity(new Intent(this, VideoRecordActivity.class));
            } else {
                // Request code 1001 identifies this pick in the forwarded onActivityResult. An
                // empty selection opens nothing.
                videoPicker.selectVideo(1001, (requestCode, paths) -> {
                    if (!paths.isEmpty()) {
                        startActivity(new Intent(this, TCVideoEditerActivity.class).putExtra("key_video_editer_path", paths.get(0)));
                    }
                });
            }
        })).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        videoPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The home tab is left out of this check. Publish does its own login check in showPublish.
        if ((v.getId() == R.id.tab_mine || v.getId() == R.id.tab_message || v.getId() == R.id.tab_collect) && !App.getInstance().isLogin()) {
            FastUtil.startActivity(this, LoginActivity.class);
            return;
        }
        if (v.getId() == R.id.tab_publish) {
            showPublish();
            return;
        }
        // The clicked view's id is mapped to its tab index.
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == v.getId()) {
                selectTab(i);
            }
        }
    }

    private void selectTab(int index) {
        // Tapping the tab that is already shown does nothing, so no event is posted again.
        if (fragments[index] == null || index == current) {
            return;
        }
        // The tabs stay added and are hidden and shown, so the home feed keeps its pages and
        // stops its video on ClickTabEvent.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commit();
        // Exactly one tab view ends up selected.
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        current = index;
        // The event is sticky, so a fragment that registers later still receives the current tab.
        // The bare index is also posted as a plain Integer.
        EventBus.getDefault().postSticky(new ClickTabEvent(index));
        EventBus.getDefault().post(index);
    }
}
