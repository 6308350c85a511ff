/*
 * Shows goods in a paged vertical list in which one shared VideoPlayer is moved into the item
 * whose prepare view is fully visible once scrolling stops. loadData fetches pages from
 * searchGoods using the user id plus any filter list found in the arguments under "data", and
 * hands the result to the library's request control. mCurPos marks the playing position and
 * mLastPos the position held when the player last went idle, with -1 meaning none for both.
 * initVideoView must run before startPlay or releaseVideoView, and startPlay also needs the layout
 * manager stored by getLayoutManager.
 */
package com.belletia.doufang.module.main;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.FastManager;
import com.aries.library.common.manager.PagerLayoutManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.HomeHouseListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.Pager;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.entity.SearchGoodsEntity;
import com.belletia.doufang.entity.SortInfo;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;
import com.yc.video.ui.view.CustomPrepareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeGoodsListFragment extends FastRefreshLoadFragment<GoodsEntity> {

    private HomeHouseListAdapter homeHouseListAdapter;
    private List<QueryTypeSortEntity> queryList;
    /**
     * Backing list given to the adapter; startPlay indexes it by adapter position, so it must hold
     * the loaded items.
     */
    private List<GoodsEntity> goodsEntities;
    /*视频播放*/
    protected VideoPlayer mVideoView;
    protected BasisVideoController mController;
    /**
     * Adapter position of the item that currently holds the player, or -1 when none does;
     * startPlay and releaseVideoView keep it current.
     */
    protected int mCurPos = -1;
    private PagerLayoutManager viewPagerLayoutManager;
    /**
     * Field initializers run in order, so this starts at -1, and resume does nothing until the
     * player has gone idle once at some position.
     */
    protected int mLastPos = mCurPos;

    /**
     * Stores the given code under the "url" argument key; the filter list that onResume reads is a
     * separate "data" argument.
     */
    public static HomeGoodsListFragment newInstance(String code) {
        Bundle args = new Bundle();
        HomeGoodsListFragment fragment = new HomeGoodsListFragment();
        args.putString("url", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filters are read again on every resume, so each return to the fragment reloads page
        // 1 with them whenever the arguments carry a list.
        queryList = (List<QueryTypeSortEntity>) getArguments().getSerializable("data");
        if (queryList != null) {
            loadData(1);
        }
        resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    protected void resume() {
        // Restarts playback at mLastPos, the position the idle-state listener remembered.
        if (mLastPos == -1)
            return;
        //恢复上次播放的位置
        startPlay(mLastPos);
    }


    protected void initVideoView() {
        mVideoView = new VideoPlayer<>(getContext());
        // Nothing plays yet, so a first startPlay(0) is not taken for a repeat.
        mCurPos = -1;
        mVideoView.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // 0: idle state
                if (playState == 0) {
                    // Once the player goes idle it is taken out of its item and its position is
                    // kept for resume, so a later startPlay for that item is not skipped as
                    // already playing.
                    PlayerUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new BasisVideoController(getContext());
        mVideoView.setController(mController);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initVideoView();
        goodsEntities = new ArrayList<>();
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                if (frameLayout != null) {
                    View v = frameLayout.getChildAt(0);
                    // Only the shared player sitting as first child of the leaving item's
                    // container is released, and not while it is full screen, so scrolling an item
                    // away stops its video while full-screen playback goes on.
                    if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                        releaseVideoView();
                    }
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//每次滑动结束调用这个方法。
                    autoPlayVideo(recyclerView);
                }
            }

            // Walks the attached children in order and plays the first one whose prepare view is
            // fully on screen, then stops after that one start.
            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) {
                    return;
                }
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) {
                        continue;
                    }
                    BaseViewHolder viewHolder = (BaseViewHolder) itemView.getTag();
                    if (viewHolder == null) {
                        // A child without a view holder tag ends the whole scan, not only that
                        // child.
                        return;
                    }
                    CustomPrepareView customPrepareView = viewHolder.findView(R.id.prepare_view);
                    Rect rect = new Rect();
                    customPrepareView.getLocalVisibleRect(rect);//该view展示的高度
                    int height = customPrepareView.getHeight();
                    // Example: a prepare view 1920 tall needs a local visible rect of 0 to 1920;
                    // one scrolled so that only 300 to 1920 shows is skipped.
                    if (rect.top == 0 && rect.bottom == height) {// 说明该view在屏幕上可视
                        //播放
                        int pos = viewHolder.getLayoutPosition();
                        startPlay(pos);
                        return;
                    }
                }
            }
        });
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field because startPlay finds item views through findViewByPosition on this
        // same manager.
        viewPagerLayoutManager = new PagerLayoutManager(mContext, RecyclerView.VERTICAL);
        return viewPagerLayoutManager;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        homeHouseListAdapter = new HomeHouseListAdapter(goodsEntities);
        // Child clicks are routed by view id to like, share or the detail screen; any other id
        // does nothing.
        homeHouseListAdapter.setOnViewClickListener((v, entity) -> {
            if (v.getId() == R.id.ck_prize) {
                clickPrize(v, entity);
            } else if (v.getId() == R.id.txt_share) {
                showSharePop(entity);
            } else if (v.getId() == R.id.layout_house_info) {
                GoodsDetailActivity.showGoodsDetailActivity(getActivity(), entity);
            }
        });
        return homeHouseListAdapter;
    }

    private void clickPrize(View v, GoodsEntity entity) {
        // Sends the like request for the current user and this goods with "1"; bindUntilEvent
        // disposes the subscription when the fragment is destroyed.
        ApiRepository.getInstance().followLike(App.getInstance().getAppPref().getUserInfo().getUser_ID(), entity.getGoods_ID(), "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseBean) {
                        // The checkbox and its label change only after the server reports Status
                        // 1, so a failed request leaves them as they were.
                        if (baseBean.Status == 1) {
                            CheckedTextView checkedTextView = (CheckedTextView) v;
                            checkedTextView.toggle();
                            checkedTextView.setText(checkedTextView.isChecked() ? "已赞" : "点赞");
                        }
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<GoodsEntity, BaseViewHolder> adapter, View view, int position) {

    }

    @Override
    public void loadData(int pageIndex) {
        Pager pager = new Pager();
        pager.setPageIndex(pageIndex);
        // The caller supplies the page number, and the page size comes from the base fragment's
        // mDefaultPageSize.
        pager.setPageSize(mDefaultPageSize);
        Map<String, Object> map = new HashMap<>();
        map.put("UserID", App.getInstance().getAppPref().getUserInfo().getUser_ID());
        if (queryList != null) {
            for (QueryTypeSortEntity entity : queryList) {
                // The three range filters are sent as "small|big", so Small 50 and Big 120 give
                // "50|120", and every other filter sends its Query_ID. A repeated RelationID
                // overwrites the earlier value in the map.
                if (entity.getRelationID().equals("Goods_Price") || entity.getRelationID().equals("Goods_AllMoney") || entity.getRelationID().equals("Goods_MianJi")) {
                    map.put(entity.getRelationID(), entity.getSmall() + "|" + entity.getBig());
                } else {
                    map.put(entity.getRelationID(), entity.getQuery_ID());
                }
            }
        }
        // A newly constructed SortInfo is passed with no fields set here.
        SortInfo sortInfo = new SortInfo();
        ApiRepository.getInstance().searchGoods(pager, map, sortInfo)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<SearchGoodsEntity>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<SearchGoodsEntity> bean) {
                        // Hands the page's data, with this fragment's own control, to the app-wide
                        // request control instead of filling the adapter here.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), bean.Result.getData(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After the base observer's error handling, the status manager switches to
                        // the error layout.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    private void showSharePop(GoodsEntity entity) {
        ShareHelper shareHelper = new ShareHelper(getActivity());
        // Share payload: a fixed title, a share URL built from the goods id, the publisher's head
        // image and the goods remark.
        ShareInfo info = new ShareInfo("拍抖房", ImageUrlHelper.buildShareUrl(entity.getGoods_ID()), entity.getUser_HeadImg(), entity.getGoods_Remark());
        shareHelper.showShare(info);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the filters first means any load from now on sends only UserID, until onResume
        // reads the filters from the arguments again.
        queryList = null;
        super.onRefresh(refreshLayout);
    }

    protected void startPlay(int position) {
        // Asking for the item that is already playing does nothing.
        if (mCurPos == position) {
            return;
        }
        // Any other playing item is released first, which also resets mCurPos to -1.
        if (mCurPos != -1) {
            releaseVideoView();
        }

        GoodsEntity entity = goodsEntities.get(position);
        mVideoView.setUrl(entity.getGoods_Video());

        //把列表中预置的PrepareView添加到控制器中
        View itemView = viewPagerLayoutManager.findViewByPosition(position);
        // If the item is not laid out yet, playback is abandoned with mCurPos still -1, so a later
        // call for the same position tries again.
        if (itemView == null) {
            return;
        }
        BaseViewHolder baseViewHolder = (BaseViewHolder) itemView.getTag();
        CustomPrepareView prepareView = baseViewHolder.findView(R.id.prepare_view);
        mController.addControlComponent(prepareView, true);
        // The player is detached from any earlier parent and then inserted at index 0 of the
        // prepare view, beneath its other children.
        PlayerUtils.removeViewFormParent(mVideoView);
        prepareView.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();

        // Recorded only after start, so an early return above never marks the position as playing.
        mCurPos = position;
    }

    private void releaseVideoView() {
        // The player leaves full screen before release, and the activity is forced back to
        // portrait if it is in any other orientation.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        mVideoView.release();
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Marks nothing as playing, so the next startPlay for any position, the previous one
        // included, goes ahead.
        mCurPos = -1;
    }
}
