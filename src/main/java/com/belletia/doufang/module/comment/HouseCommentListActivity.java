/*
 * Shows a paged, refreshable list of comments for one goods item, built on
 * FastRefreshLoadActivity. initView reads the goods entity and creates the backing list.
 * getAdapter wraps that list, and loadData depends on the entity, so both rely on initView having
 * run. Each page result goes to the shared request control, and then the success, empty or error
 * layout is chosen. Tapping a row opens CommentInformationActivity with that comment's entity.
 */
package com.belletia.doufang.module.comment;

import android.os.Bundle;
import android.view.View;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CommentDetailListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentResult;
import com.belletia.doufang.entity.GoodsInfoResultEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

public class HouseCommentListActivity extends FastRefreshLoadActivity<CommentResult> {
    /**
     * This is the same list instance given to the adapter, so its size after a load reflects every
     * row the adapter holds.
     */
    private ArrayList<CommentResult> commentItemEntities;
    private GoodsInfoResultEntity goodsInfoResultEntity;
    private CommentDetailListAdapter commentListAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        commentItemEntities = new ArrayList<>();
        // loadData dereferences this entity, so the launching screen must pass a
        // GoodsInfoResultEntity under "data".
        goodsInfoResultEntity = (GoodsInfoResultEntity) getIntent().getSerializableExtra("data");
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        commentListAdapter = new CommentDetailListAdapter(commentItemEntities);
        return commentListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {
        // Page index and size are sent as strings; for example, page 2 with a page size of 10
        // sends "2" and "10".
        ApiRepository.getInstance().getGoodsCommentList(goodsInfoResultEntity.getGoods().getGoods_ID(),
                pageIndex + "", mDefaultPageSize + "")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<CommentResult>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<CommentResult>> getCommentListResultEntityBaseEntity) {
                        // httpRequestSuccess receives the page just loaded: page 1 replaces the
                        // adapter's list (commentItemEntities), later pages are appended to it.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess
                                (getIHttpRequestControl(), getCommentListResultEntityBaseEntity.Result, null);
                        // An empty list shows the empty layout. Any loaded rows show the list.
                        if (commentItemEntities.size() > 0) {
                            // The check covers the accumulated list, not just this page. For
                            // example, if page 3 returns nothing after 20 rows are loaded, the
                            // success layout is still shown.
                            mStatusManager.showSuccessLayout();
                        } else {
                            mStatusManager.showEmptyLayout();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base handling runs first. Then the error layout replaces the
                        // content, even when earlier pages had loaded.
                        super.onError(throwable);
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<CommentResult, BaseViewHolder> adapter, View itemView, int position) {
        CommentResult item = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the comment's inner entity rather than the CommentResult
        // itself.
        bundle.putSerializable("data", item.getEntity());
        FastUtil.startActivity(this, CommentInformationActivity.class, bundle, false);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("评论");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }


}
