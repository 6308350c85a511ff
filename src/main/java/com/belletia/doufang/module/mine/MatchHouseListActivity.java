/*
 * Lists the goods matched to one customer and offers two ways to add matches. The launcher passes
 * the customer id as an intent extra, and onCreate reads it before base setup. loadData then pages
 * through that customer's matches. A click on any part of a row other than the row itself reports
 * that goods item for the customer through addSearchNum. The auto-match button asks the server to
 * match automatically instead. Either request, on success, reloads the list and shows a 匹配成功
 * toast.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.MatchHouseListAdapter;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class MatchHouseListActivity extends FastRefreshLoadActivity<HouseItemEntity> {

  /**
   * The customer id is the only data the screen receives, and every request made here is scoped to
   * it.
   */
  public static void showMatchHouseListActivity(Context mContext, String customerID) {
    Intent intent = new Intent(mContext, MatchHouseListActivity.class);
    intent.putExtra("customerID", customerID);
    mContext.startActivity(intent);
  }

  private ArrayList<GoodsEntity> matchHouseList;
  private MatchHouseListAdapter matchHouseListAdapter;

  private String customerID;

  @BindView(R.id.bt_auto_match) Button mBtMatch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The id is read before super.onCreate, so customerID is already set when the base class runs
    // its setup and later calls loadData.
    customerID = getIntent().getStringExtra("customerID");
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getContentLayout() {
    return R.layout.activity_match_layout;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    matchHouseList = new ArrayList<>();
    // The button is usable here because the ViewBinding has already assigned mBtMatch.
    mBtMatch.setOnClickListener(view -> automaticMatching());
  }

  @Override
  public BaseQuickAdapter getAdapter() {
    matchHouseListAdapter =
        new MatchHouseListAdapter(matchHouseList, (clickItemType, goods) -> {
          // Only clicks whose ClickItemType is not 点击列表 record a match, so a plain row tap does
          // nothing in this callback.
          if (clickItemType != ClickItemType.点击列表) {
            addSearchNum(goods.getGoods_ID());
          }
        });
    return matchHouseListAdapter;
  }

  @Override public void loadData(int page) {
    // The page request uses only customerID, page and the page size.
    UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
    ApiRepository.getInstance()
        .getMatchingUserListByCustomerID(customerID, page, mDefaultPageSize)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("") {
          @Override public void _onNext(BaseEntity<List<GoodsEntity>> listBaseEntity) {
            FastManager.getInstance()
                .getHttpRequestControl()
                .httpRequestSuccess(getIHttpRequestControl(), listBaseEntity.Result, null);
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
            mStatusManager.showErrorLayout();
          }
        });
  }

  /*
   * 添加搜索人数
   * */
  private void addSearchNum(String goods_ID) {
    // This needs stored user info, because the request sends that user's id together with the
    // customer id and the goods id.
    UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
    ApiRepository.getInstance()
        .getAddSearchNum(userInfo.getUser_ID(), customerID, goods_ID)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastLoadingObserver<BaseEntity>("") {
          @Override public void _onNext(BaseEntity baseEntity) {
            // On success the base class's no-argument loadData is called to reload the list, so
            // the new match appears.
            loadData();
            ToastUtil.show("匹配成功");
          }

          @Override public void onError(Throwable e) {
            // Failures get only the base observer's handling: the list is not reloaded and no
            // toast is shown.
            super.onError(e);
          }
        });
  }

  /**
   * This follows the same success path as addSearchNum, but sends only the user and customer ids
   * and names no goods item.
   */
  private void automaticMatching() {
    UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
    ApiRepository.getInstance()
        .automaticMatching(userInfo.getUser_ID(), customerID)
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new FastLoadingObserver<BaseEntity>("") {
          @Override public void _onNext(BaseEntity baseEntity) {
            loadData();
            ToastUtil.show("匹配成功");
          }

          @Override public void onError(Throwable e) {
            super.onError(e);
          }
        });
  }

  @Override public void setTitleBar(TitleBarView titleBarView) {
    titleBarView.setTitleMainText("匹配信息");
  }
}
