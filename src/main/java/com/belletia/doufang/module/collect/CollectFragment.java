/*
 * Shows the logged-in user's goods, fetched with the AttentionType.点赞视频 code, as a vertical list
 * that pages one item at a time. A single shared VideoPlayer moves into the container of whichever
 * item the list settles on. initView builds that player, snaps the list to pages and wires the
 * scroll and detach listeners. loadData fetches pages and starts item 0 again after a first page
 * arrives. startPlay and releaseVideoView keep mCurPos in step with the player, and the idle-state
 * listener copies it into mLastPos, which resume replays after onPause has released the player.
 */
package com.belletia.doufang.module.collect;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.FastManager;
import com.aries.library.common.manager.PagerLayoutManager;
import com.aries.library.common.manager.ScrollPageHelper;
import com.aries.library.common.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CollectListAdapter;
import com.belletia.doufang.adapter.viewholder.CollectViewHolder;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.event.CollectEvent;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏页面
 */
public class CollectFragment extends FastTitleRefreshLoadFragment<GoodsEntity> {

    /**
     * Backs the adapter built in getAdapter; startPlay reads its size and items, so a position it
     * does not hold is ignored there.
     */
    private ArrayList<GoodsEntity> goodsEntities;

    public static CollectFragment newInstance() {
        Bundle args = new Bundle();
        CollectFragment fragment = new CollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CollectListAdapter houseListAdapter;

    protected PagerLayoutManager pagerLayoutManager;

    protected BasisVideoController mController;

    protected VideoPlayer mVideoView;
    /**
     * Index of the item whose container holds the player, or -1 when none does; startPlay sets it,
     * and releaseVideoView and the idle listener clear it.
     */
    protected int mCurPos = -1;
    /**
     * Last item played, copied from mCurPos when the player goes idle; -1 means resume has nothing
     * to restart.
     */
    protected int mLastPos = mCurPos;


    @Override
    public void initView(Bundle savedInstanceState) {

        goodsEntities = new ArrayList<>();
        initVideoView();

        // Attaches the paging snap helper with top gravity, so a fling ends with one item aligned,
        // which the scroll listener then finds fully visible.
        new ScrollPageHelper(Gravity.TOP, false).attachToRecyclerView(mRecyclerView);
        // Plays the page the list has snapped to once scrolling stops.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int position = pagerLayoutManager.findFirstCompletelyVisibleItemPosition();
                // NO_POSITION comes back when no item is wholly shown, such as between two pages,
                // so nothing is started then.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position != RecyclerView.NO_POSITION) startPlay(position);
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Only a detached row whose first child is the shared player releases it; other
                // rows, or a player in full screen, are left alone so full-screen playback
                // survives scrolling.
                FrameLayout playerContainer = view.findViewById(R.id.container);
                View v = playerContainer.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        // Posted so the first row has been laid out; startPlay returns early while the list is
        // empty or findViewByPosition finds no view.
        mRecyclerView.post(() -> startPlay(0));
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field because startPlay and the scroll listener ask it for item views and
        // positions.
        pagerLayoutManager = new PagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        return pagerLayoutManager;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        houseListAdapter = new CollectListAdapter(goodsEntities);
        return houseListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {

        // When logged out nothing is requested, so the list stays as it was; the refresh or load
        // state is ended.
        if (!App.getInstance().isLogin()) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Reads the stored user; the request asks for that user's ID and one page of
        // mDefaultPageSize items.
        UserEntity userEntity = App.getInstance().getAppPref().getUserInfo();
        // Bound to DESTROY, so a response arriving after the fragment is destroyed is not
        // delivered to these callbacks.
        ApiRepository.getInstance().getMyGoodsInfo(userEntity.getUser_ID(), AttentionType.点赞视频.getCode(), pageIndex, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<GoodsEntity>> entity) {
                        // Hands the page to the shared request control, which fills the adapter
                        // and ends the refresh or load-more state; a first page then plays from 0
                        // once laid out.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entity.Result, null);
                        if (pageIndex == mDefaultPage) mRecyclerView.post(() -> startPlay(0));
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base error handling, the error layout replaces the list,
                        // whichever page failed.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitleMainText("收藏列表");
    }

    protected void initVideoView() {
        // One player for the whole list; startPlay moves it between item containers instead of
        // creating one per row.
        mVideoView = new VideoPlayer(mContext);
        mVideoView.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //0 为空闲状态
                if (playState == 0) {
                    // Detaches the player from its row and records where it was, so that mCurPos
                    // -1 marks that no container holds it.
                    PlayerUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        mController = new BasisVideoController(mContext);
        mVideoView.setMirrorRotation(false);
        mVideoView.setController(mController);
        // Looping keeps the current item playing until the user moves to another page.
        mVideoView.setLooping(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing rather than pausing leaves mCurPos at -1, so the startPlay call from resume is
        // not stopped by the same-position check.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        super.onResume();
        resume();
    }

    protected void resume() {
        // -1 means no item has gone idle yet, as on the first resume, where the posted
        // startPlay(0) starts playback instead.
        if (mLastPos == -1) return;
        startPlay(mLastPos);
    }

    protected void startPlay(int position) {
        // Example: with 3 items loaded, positions 0 to 2 go on, and startPlay(3) returns without
        // touching the player.
        if (goodsEntities == null || goodsEntities.size() <= position) return;
        if (mCurPos == position) {
            // Leaves when asked to play the item already current, so it goes on playing.
            return;
        }
        // Stops the previous item before the URL changes, so the player does not go on with the
        // old video while being reused.
        if (mCurPos != -1) {
            releaseVideoView();
        }
        GoodsEntity bean = goodsEntities.get(position);

        mVideoView.setUrl(bean.getGoods_Video()); //设置视频地址
        View itemView = pagerLayoutManager.findViewByPosition(position);
        // If the row is not laid out yet, this returns with mCurPos still -1, so a later call for
        // the same position tries again.
        if (itemView == null) return;
        // The row view's tag holds its CollectViewHolder, which gives the prepare view and the
        // player container.
        CollectViewHolder viewHolder = (CollectViewHolder) itemView.getTag();
        //把控制器添加到ListItemView中
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // A View can have only one parent, and addView throws if the player is still attached to
        // the previous row.
        PlayerUtils.removeViewFormParent(mVideoView);
        // Index 0 places the player under the container's other children, and it is the child the
        // detach listener checks with getChildAt(0).
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        // Set only after start, so any early return above leaves mCurPos unchanged.
        mCurPos = position;
    }

    private void releaseVideoView() {
        // mVideoView is null until initVideoView has run; in that case mCurPos is also left as it
        // is.
        if (mVideoView == null) return;
        mVideoView.pause();
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // Cleared even if the idle callback already did so; startPlay and resume rely on -1
        // meaning that no row holds the player.
        mCurPos = -1;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<GoodsEntity, BaseViewHolder> adapter, View view, int position) {
        GoodsEntity goodsEntity = adapter.getItem(position);
        GoodsDetailActivity.showGoodsDetailActivity(getActivity(), goodsEntity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(CollectEvent event) {
        // Runs on the main thread, as the annotation asks, so the reload can touch the list and
        // its views.
        loadData();
    }
}
