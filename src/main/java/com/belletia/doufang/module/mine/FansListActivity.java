/*
 * Shows one paged list of FansItemEntity records, with the kind of list chosen by a ListType
 * passed in the starting Intent. The type is read before the base setup runs. It sets the request
 * code in loadData and the title in setTitleBar, and it is handed to FansListAdapter. Each page
 * result goes to the shared HTTP request control, and a failed request switches to the error
 * layout.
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
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.FansListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.FansItemEntity;
import com.belletia.doufang.enums.ListType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

/*
 * 类说明：粉丝列表
 */
public class FansListActivity extends FastRefreshLoadActivity<FansItemEntity> {

    private ArrayList<FansItemEntity> fansItemEntities;
    private ListType listType;
    private FansListAdapter fansListAdapter;

    /**
     * Stores the ListType under the "listType" key; enums are Serializable, so it comes back
     * through getSerializableExtra.
     */
    public static void showFansListActivity(Context context, ListType listType){
        Intent intent = new Intent(context,FansListActivity.class);
        intent.putExtra("listType",listType);
        context.startActivity(intent);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        // Read before super.beforeInitView so that the field is already set if the base setup
        // calls getAdapter or setTitleBar; without the extra it stays null.
        listType = (ListType) getIntent().getSerializableExtra("listType");
        super.beforeInitView(savedInstanceState);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        fansItemEntities = new ArrayList<>();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is built over the list created in initView and also receives listType.
        fansListAdapter =  new FansListAdapter(fansItemEntities,listType);
        return fansListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {
        // A null type falls back to ListType.我关注的 for the request; pageIndex and mDefaultPageSize
        // pass through unchanged.
        ListType type = listType ==null?ListType.我关注的:listType;
        ApiRepository.getInstance().getFolloworfansOrSubs(type.getCode(), pageIndex, mDefaultPageSize)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<FansItemEntity>>>("") {
                    @Override
                    public void _onNext(BaseEntity<List<FansItemEntity>> listBaseEntity) {
                        // Only this page goes to the request control, which replaces the list
                        // the adapter holds on the first page and appends later pages.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),listBaseEntity.Result,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // A null type and 我的粉丝 share the first title, 匹配用户 gets the second, and every other type
        // gets the third; for example, ListType.我关注的 falls to the last branch.
        if (listType==null||listType==ListType.我的粉丝){
            titleBarView.setTitleMainText("我的粉丝");
        } else if (listType ==ListType.匹配用户){
            titleBarView.setTitleMainText("匹配列表");
        } else {
            titleBarView.setTitleMainText("我关注的");
        }
    }
}
