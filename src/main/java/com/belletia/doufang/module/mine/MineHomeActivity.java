/*
 * Shows the profile page of the user whose id arrives in the "user_id" extra. The view is set up
 * first: the id is read and two HouseListFragment pages for that user are built as tabs. loadData
 * then asks the server for that user's profile, and initUserInfo stores the result in loginEntity
 * and fills the header. Taps are routed through onClick to go back, dial after a confirming popup
 * and a logged call, copy the WeChat id, open a chat, or change the follow state. Every request is
 * bound to the activity's DESTROY event.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.manager.TabLayoutManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.labels.LabelsView;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.title.TitleBarView;
import com.lxj.xpopup.XPopup;
import com.tencent.qcloud.tuicore.TUICore;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.entity.LoginEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MineHomeActivity extends FastTitleActivity {

  @BindView(R.id.iv_user_head)
  ImageView ivUserHead;
  @BindView(R.id.txt_user_name)
  TextView txtUserName;
  @BindView(R.id.txt_age)
  TextView txtAge;
  @BindView(R.id.txt_wechat)
  TextView txtWechat;
  @BindView(R.id.tabLayout)
  SlidingTabLayout tabLayout;
  @BindView(R.id.vp_content)
  ViewPager vpContent;
  @BindView(R.id.labels)
  LabelsView labels;
  @BindView(R.id.txt_tel)
  TextView txtTel;
  @BindView(R.id.txt_address)
  TextView txtAddress;
  @BindView(R.id.txt_attention_user)
  CheckedTextView txtAttention;
  /**
   * Holds the pages in tab order. setTab appends to it once.
   */
  private List<Fragment> listFragment = new ArrayList<>();
  private LoginEntity loginEntity;
  /**
   * Id of the profile being viewed, read from the intent. It is used for both tab pages, the
   * profile request and the follow request. getStringExtra yields null if the extra is absent.
   */
  private String user_id;

  /**
   * The extra key here must match the one initView reads back.
   */
  public static void showMineHomeActivity(Context context, String userId) {
    Intent intent = new Intent(context, MineHomeActivity.class);
    intent.putExtra("user_id", userId);
    context.startActivity(intent);
  }

  @Override
  public int getContentLayout() {
    return R.layout.activity_mine_home_layout;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Must be read before setTab, since both fragments are created with it.
    user_id = getIntent().getStringExtra("user_id");
    setTab();
  }

  @Override
  public void loadData() {
    StatusBarUtil.setStatusBarLightMode(mContext);
    getUserInfo();
  }

  private void setTab() {

    // The order of the fragments must match the order of the strings in R.array.mine_home_title,
    // because tabs pair titles with pages by index.
    listFragment.add(HouseListFragment.newInstance(CodeType.作品, user_id));
    listFragment.add(HouseListFragment.newInstance(CodeType.喜欢, user_id));
    // Titles come from a string array resource and are handed over together with the pages and the
    // pager.
    TabLayoutManager.getInstance().setSlidingTabData(this, tabLayout, vpContent, getTitles(R.array.mine_home_title), listFragment);
    // Opens on the first tab, the page built with CodeType.作品.
    tabLayout.setCurrentTab(0);
  }

  private List<String> getTitles(int titleArrayId) {
    return Arrays.asList(getResources().getStringArray(titleArrayId));
  }

  @Override
  public void setTitleBar(TitleBarView titleBar) {
    // The standard title bar is hidden; the layout's own iv_back view handles going back.
    titleBar.setStatusBarLightMode(true).setVisibility(View.GONE);
  }

  @OnClick({R.id.iv_back, R.id.txt_tel, R.id.txt_wechat, R.id.txt_chat, R.id.txt_attention_user})
  public void onClick(View view) {
    // Each bound id maps to one action. An id with no case here does nothing.
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.txt_tel:
        //打电话
        showCallPhone();
        break;
      case R.id.txt_wechat:
        copyWechat();
        break;
      case R.id.txt_attention_user:
        followLike();
        break;
      case R.id.txt_chat:
        showChat();
        break;

    }
  }

  /**
   * loginEntity is filled in only after getUserInfo returns. Chat, WeChat, call and follow-state
   * updates all need it, so until the profile has loaded they do nothing.
   */
  private void showChat() {
    if (loginEntity == null) return;
    Bundle bundle = new Bundle();
    bundle.putInt("chatType", 1);
    bundle.putString("chatId", loginEntity.getUser().getUser_IMID());
    bundle.putString("chatName", loginEntity.getUser().getUser_NikeName());
    TUICore.startActivity("TUIC2CChatActivity", bundle);
  }

  private void copyWechat() {
    if (loginEntity == null) return;
    // The copied WeChat id is that of the profile being viewed.
    FastUtil.copyToClipboard(this, loginEntity.getUser().getUser_WeChat());
    ToastUtil.show("复制成功");
  }

  private void showCallPhone() {
    if (loginEntity == null) return;
    // The popup reports the chosen item through ICallBack. Only ClickItemType.确认 goes on to
    // callPhone, and any other type is ignored.
    CallPhonePop pop = new CallPhonePop(this, new ICallBack() {
      @Override
      public void clickItem(ClickItemType type) {
        if (type == ClickItemType.确认) {
          callPhone();
        }
      }
    });
    new XPopup.Builder(mContext).asCustom(pop).show();
  }

  /**
   * Logs the call with the server for the viewed user's id, and dials only when that response
   * reports success. Binding until DESTROY disposes the request if the activity goes away, so the
   * callback does not run on a finished screen.
   */
  private void callPhone() {
    ApiRepository.getInstance()
        .addCall(loginEntity.getUser().getUser_ID())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastLoadingObserver<BaseEntity>("") {
          @Override
          public void _onNext(BaseEntity entity) {
            if (entity.isSuccess()) {
              tel(loginEntity.getUser().getUser_Phone());
            }
          }
        });
  }


  /**
   * ACTION_DIAL opens the dialer with the number filled in but does not place the call itself. For
   * example, the number 123 becomes the URI tel:123.
   */
  public void tel(String phone) {
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    startActivity(intent);
  }

  /**
   * Fetches the viewed user's profile. The observer is created with null, unlike the loading
   * observers used for the call and follow requests.
   */
  private void getUserInfo() {
    ApiRepository.getInstance()
        .getOtherUserInfo(user_id)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastObserver<BaseEntity<LoginEntity>>(null) {
          @Override
          public void _onNext(BaseEntity<LoginEntity> entity) {
            // A refused request carries no Result; the page then stays empty, and its actions do
            // nothing.
            LoginEntity loginEntity = entity.Result;
            if (loginEntity == null) return;
            initUserInfo(loginEntity);
          }
        });
  }

  /**
   * Stores the entity before filling any view, which makes the click actions guarded by
   * loginEntity usable. The views then get the avatar (with a default head image as placeholder),
   * name, area, age, four stat labels and the follow button.
   */
  private void initUserInfo(LoginEntity loginEntity) {
    this.loginEntity = loginEntity;
    UserEntity user = loginEntity.getUser();
    GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(user.getUser_HeadImg()), ivUserHead, R.drawable.icon_default_head);
    txtUserName.setText(user.getUser_NikeName());
    txtAddress.setText(user.getUser_Area());
    int seeGuanZhu = loginEntity.getSeeGuanZhu();
    // %s takes the age as given; an age of 25 shows as "25 岁".
    String ageText = String.format("%s 岁", user.getUser_Age());
    txtAge.setText(ageText);

    // The labels appear in this order: likes, follows, fans, rating. For instance, getZan()
    // returning 12 gives "获赞 12".
    ArrayList<String> labelList = new ArrayList<>();
    String zanText = String.format("获赞 %s", loginEntity.getZan());
    String guanZhuText = String.format("关注 %s", loginEntity.getGuanZhu());
    String fansText = String.format("粉丝 %s", loginEntity.getFenSi());
    String pingFenText = String.format("评分 %s", loginEntity.getPingFen());
    labelList.add(zanText);
    labelList.add(guanZhuText);
    labelList.add(fansText);
    labelList.add(pingFenText);
    labels.setLabels(labelList);
    // A value of 0 shows "关注TA" unchecked. A value of 1 shows "取消关注" checked. Any other value also
    // shows "取消关注", but the button stays unchecked.
    txtAttention.setText(seeGuanZhu == 0 ? "关注TA" : "取消关注");
    txtAttention.setChecked(seeGuanZhu == 1);
  }

  /**
   * Sends the logged-in user's id, the viewed user's id and the AttentionType.关注用户 code as text.
   * Unlike the other actions, it does not wait for the profile to load; the new state returns in
   * Result.
   */
  public void followLike() {
    ApiRepository.getInstance()
        .followLike(App.getInstance().getLoginUserId(),
            user_id,
            "" + AttentionType.关注用户.getCode())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastLoadingObserver<BaseEntity<Integer>>("") {
          @Override
          public void _onNext(BaseEntity<Integer> entity) {
            // The server's message is shown whether or not the request succeeded.
            ToastUtil.show(entity.Message);
            // A refused follow carries no Result, and the state stays as it was.
            if (!entity.isSuccess()) return;
            Integer status = entity.Result;
            setFollowStatus(status);
          }
        });
  }

  /**
   * Keeps the cached entity and the button in step. The text and checked rules are the same as in
   * initUserInfo, and without a loaded profile only the button changes.
   */
  private void setFollowStatus(int status) {
    if (loginEntity != null) loginEntity.setSeeGuanZhu(status);
    txtAttention.setText(status == 0 ? "关注TA" : "取消关注");
    txtAttention.setChecked(status == 1);
  }
}
