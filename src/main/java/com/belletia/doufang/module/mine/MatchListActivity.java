/*
 * Shows a paged list, titled 匹配列表, of the goods matched to one customer. The launcher puts the
 * customer id in the intent, and onCreate reads it before the base class sets up. loadData
 * requests that customer's matches page by page. Each Result list goes to the framework's HTTP
 * request control, and a failure shows the error layout. MatchListAdapter renders the rows over
 * the list created in initView. Unlike MatchHouseListActivity, this screen has no actions for
 * adding matches.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.MatchListAdapter;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.FansItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class MatchListActivity extends FastRefreshLoadActivity<FansItemEntity> {

    public static void showMatchListActivity(Context mContext, String customerID) {
        Intent intent = new Intent(mContext, MatchListActivity.class);
        intent.putExtra("customerID", customerID);
        mContext.startActivity(intent);
    }

    private ArrayList<GoodsEntity> goodsEntities;
    private MatchListAdapter matchListAdapter;

    private String customerID;
    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is read before super.onCreate, so it is set before the base class's setup can
        // trigger loadData.
        customerID = getIntent().getStringExtra("customerID");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        goodsEntities = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        matchListAdapter = new MatchListAdapter(goodsEntities);
        return matchListAdapter;
    }

    @Override
    public void loadData(int page) {
        // This uses the same endpoint and paging as MatchHouseListActivity. The subscription is
        // bound to DESTROY, so a late response is dropped.
        ApiRepository.getInstance().getMatchingUserListByCustomerID(customerID, page, mDefaultPageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("") {

                    @Override
                    public void _onNext(BaseEntity<List<GoodsEntity>> listBaseEntity) {

                        FastManager.getInstance().getHttpRequestControl()
                                .httpRequestSuccess(getIHttpRequestControl(), listBaseEntity.Result, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // This runs after the base observer's own handling and swaps the list for
                        // the error view.
                        mStatusManager.showErrorLayout();
                    }
                });

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("匹配列表");
    }
}
