/*
 * Shows the logged-in user's goods, fetched with the AttentionType.点赞视频 code, as a vertically
 * paged video feed. One shared VideoPlayer moves into the row that is fully visible when scrolling
 * stops. initVideoView builds the player and a controller whose horizontal slide opens the current
 * item's detail screen, or the login screen when logged out. initView wires the scroll and detach
 * listeners and plays item 0. loadData pages through the server list and points goodsEntities at
 * the adapter's data, which startPlay indexes, while mCurPos and mLastPos follow the playing row
 * across pause, resume and hiding. The adapter's button clicks lead to like, share, call and
 * follow requests, and a logged-out user is first sent to login.
 */
package com.belletia.doufang.module.collect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.FastManager;
import com.aries.library.common.manager.PagerLayoutManager;
import com.aries.library.common.module.fragment.FastRefreshLoadFragment;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.VideoListAdapter;
import com.belletia.doufang.adapter.viewholder.VideoViewHolder;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.event.CollectEvent;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.yc.kernel.utils.VideoLogUtils;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏列表
 */
public class CollectListFragment extends FastRefreshLoadFragment<GoodsEntity> {

    /**
     * Kept so startPlay can look up row views by adapter position.
     */
    protected PagerLayoutManager pagerLayoutManager;
    protected BasisVideoController mController;
    protected VideoPlayer mVideoView;
    /**
     * Row whose container holds the player, or -1; set by startPlay, cleared by releaseVideoView
     * and the idle listener.
     */
    protected int mCurPos = -1;
    /**
     * Copied from mCurPos when the player goes idle; resume replays it unless it is -1.
     */
    protected int mLastPos = mCurPos;
    /**
     * Null until the first successful load sets it to the adapter's list; startPlay returns while
     * it is null.
     */
    protected List<GoodsEntity> goodsEntities;
    protected VideoListAdapter videoListAdapter;
    /** Set by the first slide of a gesture, which fires on every move; cleared on resume. */
    private boolean mSlideOpened;

    /**
     * Set in onAttach and used to build the VideoPlayer, so initVideoView must run after
     * attachment.
     */
    private Context context;

    public static CollectListFragment newInstance() {
        Bundle args = new Bundle();
        CollectListFragment fragment = new CollectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    protected void initVideoView() {
        mVideoView = new VideoPlayer(context);
        mVideoView.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //0 为空闲状态
                if (playState == 0) {
                    // Takes the player out of its row and moves the index to mLastPos, leaving
                    // mCurPos -1 so that no row counts as playing.
                    PlayerUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                }
            }
        });
        // Overrides horizontal slide so it opens the detail of the current goods, or the login
        // page when logged out, once until the screen is back in front. mCurPos must be a valid index here; after a release it is -1, and
        // get throws.
        mController = new BasisVideoController(mContext) {
            @Override
            protected void slideToChangePosition(float deltaX) {
                if (mSlideOpened) return;
                mSlideOpened = true;
                if (!App.getInstance().isLogin()) {
                    FastUtil.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                GoodsEntity entity = goodsEntities.get(mCurPos);
                GoodsDetailActivity.showGoodsDetailActivity(getContext(), entity);
            }
        };
        // The controller does not rotate the screen; releaseVideoView forces portrait itself.
        mController.setEnableOrientation(false);
        mController.setEnableInNormal(true);
        mVideoView.setController(mController);
        // Looping keeps the current item playing until the user pages away.
        mVideoView.setLooping(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing rather than pausing resets mCurPos to -1, so the startPlay call from resume
        // passes the same-position check.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Kept in a field for startPlay's row lookups by position.
        pagerLayoutManager = new PagerLayoutManager(mContext, OrientationHelper.VERTICAL);
        return pagerLayoutManager;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared so that, after the user comes back, the next slide gesture can open a screen
        // again.
        mSlideOpened = false;
        resume();
    }

    protected void resume() {
        // -1 means nothing has gone idle yet; the posted startPlay(0) in initView covers the first
        // showing.
        if (mLastPos == -1) return;
        startPlay(mLastPos);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
    }

    protected void startPlay(int position) {
        // Example: with 5 items loaded, startPlay(5) returns here and the player is left as it is.
        if (goodsEntities == null || goodsEntities.size() <= position) return;
        if (mCurPos == position) {
            return;
        }
        // Releases the old row before the URL changes, so the player is not still playing the
        // previous video when it is reused.
        if (mCurPos != -1) {
            releaseVideoView();
        }
        GoodsEntity bean = goodsEntities.get(position);

        mVideoView.setUrl(bean.getGoods_Video()); //设置视频地址
        View itemView = pagerLayoutManager.findViewByPosition(position);
        // If the row is not laid out, this returns with mCurPos -1, so a later call for this
        // position can try again.
        if (itemView == null) return;
        // The row view's tag holds its VideoViewHolder, which gives the prepare view and the
        // player container.
        VideoViewHolder viewHolder = (VideoViewHolder) itemView.getTag();
        //把控制器添加到ListItemView中
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // A View has only one parent; addView throws if the player is still inside the previous
        // row.
        PlayerUtils.removeViewFormParent(mVideoView);
        // Index 0 puts the player beneath the row's overlays and is the child the detach listener
        // checks.
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
        // Set only once start has been called, so an early return above leaves it unchanged.
        mCurPos = position;
    }

    private void releaseVideoView() {
        // Full screen is left first, so the player is back in its row before it is released.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        mVideoView.release();
        // Puts the host activity back in portrait if it is in another orientation; getActivity()
        // must not be null here, so this must only run while attached.
        if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initVideoView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Looks for a row to play only once the list has come to rest, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            private void autoPlayVideo(RecyclerView recyclerView) {
                if (recyclerView == null) return;
                // Walks the attached rows in child order and plays the first whose player
                // container is wholly visible, then stops.
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View itemView = recyclerView.getChildAt(i);
                    if (itemView == null) continue;
                    VideoViewHolder viewHolder = (VideoViewHolder) itemView.getTag();
                    Rect rect = new Rect();
                    //获取ItemView中的视频可见高度
                    viewHolder.mPlayerContainer.getLocalVisibleRect(rect);
                    int height = viewHolder.mPlayerContainer.getHeight();
                    // getLocalVisibleRect gives the shown part in the container's own coordinates,
                    // so top 0 and bottom equal to its height mean nothing is clipped. Example: a
                    // 1000 px container with 200 px scrolled off the top gives top 200 and is
                    // skipped.
                    if (rect.top == 0 && rect.bottom == height) {
                        // The holder's mPosition picks the item; startPlay ignores it if
                        // goodsEntities is shorter.
                        startPlay(viewHolder.mPosition);
                        return;
                    }
                }
            }
        });

        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                VideoLogUtils.i("addOnChildAttachStateChangeListener-----AttachedToWindow---" + view);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                VideoLogUtils.i("addOnChildAttachStateChangeListener-----DetachedFromWindow---" + view);
                FrameLayout playerContainer = view.findViewById(R.id.player_container);
                View v = playerContainer.getChildAt(0);
                // Only the row holding the shared player releases it, and never in full screen, so
                // full-screen playback survives its row scrolling away.
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });
        // Posted so row 0 has been laid out before startPlay looks for its view.
        mRecyclerView.post(() -> {
            startPlay(0);
        });
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        videoListAdapter = new VideoListAdapter(goodsEntities);
        // Each button first needs login; the clicked view's ID picks the action, and an ID not
        // listed does nothing.
        videoListAdapter.setOnViewClickListener((view, entity) -> {
            if (!App.getInstance().isLogin()) {
                FastUtil.startActivity(getActivity(), LoginActivity.class);
                return;
            }
            if (view.getId() == R.id.ck_prize) { //点赞
                clickPrize(view, entity);
            } else if (view.getId() == R.id.txt_share) {  //分享
                showSharePop(entity);
            } else if (view.getId() == R.id.txt_tel) { //打电话
                showCallPhone(entity);
            } else if (view.getId() == R.id.iv_add) { //关注用户
                // Follows the user who posted the goods; on success the add icon is hidden.
                followLike(view, entity.getGoods_UserID());
            }
        });
        return videoListAdapter;
    }

    @Override
    public void loadData(int pageIndex) {
        // Logged out: opens the login screen and ends the refresh and load-more states, leaving
        // the list as it was.
        if (!App.getInstance().isLogin()) {
            FastUtil.startActivity(getActivity(), LoginActivity.class);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            return;
        }
        // Reads the stored user; the request asks for that user's ID and one page of
        // mDefaultPageSize items.
        UserEntity userEntity = App.getInstance().getAppPref().getUserInfo();
        // Bound to DESTROY, so a response that arrives after the fragment is destroyed does not
        // reach these callbacks.
        ApiRepository.getInstance().getMyGoodsInfo(userEntity.getUser_ID(), AttentionType.点赞视频.getCode(), pageIndex, mDefaultPageSize)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<GoodsEntity>> entity) {
                        // Reads the adapter's own list, which holds every page loaded, and then plays
                        // a first page from 0 once the layout pass has run; a later page leaves the
                        // current video playing.
                        goodsEntities = videoListAdapter.getData();
                        // Runs before the post below is queued, so by the time startPlay runs the
                        // adapter has the new data and its items are laid out.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entity.Result, null);
                        if (pageIndex == mDefaultPage) mRecyclerView.post(() -> {
                            startPlay(0);
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // After the base error handling, the error layout replaces the list for
                        // any failed page.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    private void clickPrize(View v, GoodsEntity goodsEntity) {
        // Sends the like for the logged-in user and the goods ID with type "1"; only a reply with
        // Status 1 changes the box.
        ApiRepository.getInstance().followLike(App.getInstance().getAppPref().getUserInfo().getUser_ID(), goodsEntity.getGoods_ID(), "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        if (baseEntity.Status == 1) {
                            CheckedTextView ckPrize = (CheckedTextView) v;
                            // Flips the box locally instead of reloading, and the label follows
                            // it: checked shows 已赞, unchecked shows 点赞.
                            ckPrize.toggle();
                            ckPrize.setText(ckPrize.isChecked() ? "已赞" : "点赞");
                        }
                    }
                });
    }

    //关注用户
    public void followLike(View v, String userId) {
        // Sends the 关注用户 code as a string; the server message is toasted either way, and only
        // success hides the add icon.
        ApiRepository.getInstance()
                .followLike(App.getInstance().getLoginUserId(), userId, AttentionType.关注用户.getCode() + "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<Integer>>("") {
                    @Override
                    public void _onNext(BaseEntity<Integer> entity) {
                        ToastUtil.show(entity.Message);
                        if (entity.isSuccess()) {
                            ImageView iv_add = (ImageView) v;
                            iv_add.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void showSharePop(GoodsEntity entity) {
        //分享
        ShareHelper shareHelper = new ShareHelper(getActivity());
        // Builds a share link from the goods ID and shares it with the banner and remark, plus the
        // video URL.
        String sharUrl = ImageUrlHelper.buildShareUrl(entity.getGoods_ID());
        ShareInfo shareInfo = new ShareInfo("拍抖房", sharUrl, entity.getGoodsBanner(), entity.getGoods_Remark());
        shareInfo.setVideoUrl(entity.getGoods_Video());
        shareHelper.showShare(shareInfo);
    }


    private void showCallPhone(GoodsEntity goodsEntity) {

        CallPhonePop callPhonePop = new CallPhonePop(getActivity(), new ICallBack() {
            @Override
            public void clickItem(ClickItemType clickItemType) {
                // Only the 确认 choice goes on to the call; other click types do nothing here.
                if (clickItemType == ClickItemType.确认){
                    callPhone(goodsEntity);
                }
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(callPhonePop)
                .show();
    }

    private void callPhone(GoodsEntity goodsEntity) {
        // Records the call on the server first; only a successful reply opens the dialer with the
        // poster's phone number.
        ApiRepository.getInstance().addCall(goodsEntity.getGoods_UserID())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            tel(goodsEntity.getUser_Phone());
                        }
                    }
                });
    }

    /**
     * 拨打电话
     *
     * @param telNumber 电话号码
     */
    public void tel(String telNumber) {
        // ACTION_DIAL opens the dialer with the number filled in and needs no call permission; the
        // user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + telNumber);
        intent.setData(data);
        startActivity(intent);
    }


    private void addPlayNum(GoodsEntity goodsEntity) {
        ApiRepository.getInstance().addPlayNum(goodsEntity.getGoods_ID())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>() {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        if (entity.isSuccess()) {
                            int playNum = goodsEntity.getGoods_PlayNum() + 1;
                            // Looks up the row of the item the count was sent for, wherever the
                            // user has swiped since.
                            View v = pagerLayoutManager.findViewByPosition(goodsEntities.indexOf(goodsEntity));
                            if (v == null) return;
                            TextView txtNum = v.findViewById(R.id.txt_viewer);
                            txtNum.setText(playNum + "");
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollect(CollectEvent event) {
        // Runs on the main thread, as the annotation asks, so the reload can update the list and
        // its views.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding releases the player as onPause does; showing the fragment again does not restart
        // it, and playback waits for resume or the next stop of scrolling.
        if (hidden) pause();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }
}
