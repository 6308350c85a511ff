/*
 * Shows a vertically paged feed of goods entries in which one shared VideoPlayer is moved into the
 * player container of whichever row is current. Pages come from searchGoods, filtered by goodsType
 * and the queryList filters, and are added to goodsEntities, which the adapter and the playback
 * code both index by position. startPlay attaches and starts the player, and releaseVideoView
 * stops it and clears mCurPos. Playback is started by scroll idle, item click, completion, first
 * layout and resume, and stopped by pause, row detach and tab or page events. Playback runs only
 * while currentPosition is 0, and mCurPos/mLastPos record which row plays now and which played
 * last.
 */
package com.belletia.doufang.module.main.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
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
import com.belletia.doufang.entity.Pager;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.entity.SearchGoodsEntity;
import com.belletia.doufang.entity.SortInfo;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.GoodsType;
import com.belletia.doufang.event.ChangePageEvent;
import com.belletia.doufang.event.ClickTabEvent;
import com.belletia.doufang.event.ToNextPageEvent;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mRecyclerView, mDefaultPage, mDefaultPageSize, loadData() and the refresh handling are inherited
 * from FastRefreshLoadFragment, which calls getLayoutManager, getAdapter and loadData(int).
 */
public class VideoListFragment extends FastRefreshLoadFragment<GoodsEntity> {


    /**
     * Created once in initVideoView and re-parented into each row's player container; only one row
     * shows video at a time.
     */
    protected VideoPlayer mVideoView;
    protected BasisVideoController mController;

    /**
     * Handed to VideoListAdapter in getAdapter and read by position in startPlay, the handler,
     * addPlayNum and toNextPage.
     */
    protected List<GoodsEntity> goodsEntities = new ArrayList<>();

    protected PagerLayoutManager pagerLayoutManager;

    private GoodsType goodsType;
    private List<QueryTypeSortEntity> queryList;
    /**
     * Last tab index from ClickTabEvent; its default of 0 lets playback start before any event
     * arrives.
     */
    private int currentPosition;
    private int currentPage;


    /**
     * The type is stored under "goodsType" and read back in onAttach, so arguments must come from
     * here.
     */
    public static VideoListFragment newInstance(GoodsType goodsType) {
        Bundle args = new Bundle();
        VideoListFragment fragment = new VideoListFragment();
        args.putSerializable("goodsType", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null list reloads the feed with the new filters; null only clears the filters used by
     * the next load.
     */
    public void setSearchData(List<QueryTypeSortEntity> queryList) {

        this.queryList = queryList;
        if (queryList != null)
            loadData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Needs the arguments bundle from newInstance; without it getArguments() returns null.
        goodsType = (GoodsType) getArguments().getSerializable("goodsType");
    }

    protected void initVideoView() {

        mVideoView = new VideoPlayer(mContext);
        mVideoView.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {

                // 0: idle, 3: playing, 5: completed
                if (playState == 0) {
                    // Detaches the player from its row and keeps the position so resume() can
                    // restart it.
                    PlayerUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                } else if (playState == 3) {

                    // Each entry to the playing state asks the handler to report one play for the
                    // current item.
                    handler.sendEmptyMessage(0);

                } else if (playState == 5) {

                    // Moves to the next row unless this is the last, e.g. with 5 items and mCurPos
                    // 4 nothing happens; if that row isn't laid out yet, startPlay returns early
                    // and the scroll-idle listener starts it.
                    if (mCurPos < goodsEntities.size() - 1) {
                        int nextPos = mCurPos + 1;
                        mRecyclerView.smoothScrollToPosition(nextPos);
                        startPlay(nextPos);
                    }

                }
            }
        });
        // The empty override turns the controller's horizontal slide gesture into a no-op.
        mController = new BasisVideoController(mContext) {
            @Override
            protected void slideToChangePosition(float deltaX) {
            }
        };
        mVideoView.setController(mController);
        mController.setEnableOrientation(false);
        mController.setEnableInNormal(true);

        mVideoView.setLooping(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the fragment leaves the foreground; resume()
        // restarts from mLastPos.
        pause();
    }

    protected void pause() {
        releaseVideoView();
    }

    @Override
    public void onResume() {
        // Re-reads the "data" filters on every resume, before the first-visible load that
        // super.onResume() may start. When present, the list reloads from page 1, replacing any
        // filter set through setSearchData.
        List<QueryTypeSortEntity> queryTypeSortEntities = (List<QueryTypeSortEntity>) getArguments().getSerializable("data");
        queryList = queryTypeSortEntities;
        super.onResume();

        if (queryTypeSortEntities != null) {
            loadData();
        }

        resume();

    }

    /**
     * -1 means no row has gone idle yet, so there is nothing to restart.
     */
    protected void resume() {
        if (mLastPos == -1)
            return;
        startPlay(mLastPos);
    }


    /**
     * Position of the row holding the player, or -1 when none holds it.
     */
    protected int mCurPos = -1;
    /**
     * Last position whose playback went idle; read by resume and toNextPage.
     */
    protected int mLastPos = -1;

    protected void startPlay(int position) {

        if (goodsEntities.size() == 0) return;
        // Plays only while tab 0 is selected, as set by changeTab.
        if (currentPosition != 0) {
            return;
        }

        // Repeating the current position is ignored, so the video playing there goes on.
        if (mCurPos == position) return;
        // Stops the old video before the player is reused for another row.
        if (mCurPos != -1) {
            releaseVideoView();
        }

        GoodsEntity goodsEntity = goodsEntities.get(position);
        String videoUrl = goodsEntity.getGoods_Video();


        // The URL is set before the row lookup; if the row has no view, startPlay returns and
        // mCurPos stays as it was.
        mVideoView.setUrl(videoUrl);
        View itemView = pagerLayoutManager.findViewByPosition(position);
        if (null == itemView) return;

        // Relies on each row's tag being its VideoViewHolder.
        VideoViewHolder viewHolder = (VideoViewHolder) itemView.getTag();
        mController.addControlComponent(viewHolder.mPrepareView, true);
        // A View may have only one parent, so it is taken from the previous row before addView;
        // index 0 puts it under the row's other children.
        PlayerUtils.removeViewFormParent(mVideoView);
        viewHolder.mPlayerContainer.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();


        // Set only after start, so each early return leaves mCurPos unchanged.
        mCurPos = position;
    }

    private void releaseVideoView() {

        if (mVideoView == null) {
            return;
        }

        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.release();
        }
        // Leaves fullscreen so the next startPlay can put the player back into a row.
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        // Clearing it lets a later startPlay of the same position run instead of being treated as
        // a repeat.
        mCurPos = -1;
    }


    @Override
    public void initView(Bundle savedInstanceState) {

        // Nothing plays yet, so the first startPlay(0) is not skipped as a repeat.
        mCurPos = -1;
        initVideoView();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            private void autoPlayVideo(RecyclerView recyclerView) {

                if (recyclerView == null) {
                    return;
                }
                // play the first child whose player container is fully visible
                int count = recyclerView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = recyclerView.getChildAt(i);
                    if (child == null) continue;
                    VideoViewHolder holder = (VideoViewHolder) child.getTag();
                    Rect mRect = new Rect();
                    // The rect is the visible part in the container's own coordinates; e.g. an 800
                    // px container with its top 120 px hidden gives top 120, bottom 800 and is
                    // skipped.
                    holder.mPlayerContainer.getLocalVisibleRect(mRect);
                    int top = mRect.top;
                    int bottom = mRect.bottom;
                    int itemHeight = holder.mPlayerContainer.getHeight();
                    if (top == 0 && bottom == itemHeight) {
                        startPlay(holder.mPosition);
                        break;
                    }
                }

            }
        });

        // A row scrolling off while holding the player releases it; in fullscreen the player stays
        // alive.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Every row must have player_container; startPlay puts the player at its index 0.
                FrameLayout container = view.findViewById(R.id.player_container);
                View v = container.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }

            }

            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
        });
        // Posted so it runs after the first layout, when row 0 has a view to play in.
        mRecyclerView.post(() -> startPlay(0));
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<GoodsEntity, BaseViewHolder> adapter, View view, int position) {
        startPlay(position);

    }


    @Override
    public int getContentLayout() {
        return R.layout.fast_layout_refresh_recycler;
    }

    protected VideoListAdapter videoListAdapter;

    @Override
    public BaseQuickAdapter getAdapter() {
        // Every button first requires login; without it the login screen opens and the click does
        // nothing else.
        videoListAdapter = new VideoListAdapter(goodsEntities);

        //设置监听
        videoListAdapter.setOnViewClickListener((view, goodsEntity) -> {
            if (!App.getInstance().isLogin()) {
                FastUtil.startActivity(getActivity(), LoginActivity.class);
                return;
            }
            if (view.getId() == R.id.ck_prize) {
                clickPrize(view, goodsEntity);
            } else if (view.getId() == R.id.txt_share) {
                showSharePop(goodsEntity);
            } else if (view.getId() == R.id.txt_tel) {
                showCallPhone(goodsEntity);
            } else if (view.getId() == R.id.iv_add) {
                followLike(view, goodsEntity.getGoods_UserID());

            } else if (view.getId() == R.id.labels_list) {
                GoodsDetailActivity.showGoodsDetailActivity(getActivity(), goodsEntity);
            } else if (view.getId() == R.id.layout_house_info) {
                GoodsDetailActivity.showGoodsDetailActivity(getActivity(), goodsEntity);
            }


        });

        return videoListAdapter;
    }

    private void clickPrize(View view, GoodsEntity goodsEntity) {
        // Sends a like with goods ID and "1"; only on Status 1 does the checked state toggle and
        // the label switch between its two texts.
        ApiRepository.getInstance().followLike(App.getInstance().getAppPref().getUserInfo().getUser_ID(), goodsEntity.getGoods_ID(), "1")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {

                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        if (baseEntity.Status == 1) {
                            CheckedTextView checkedTextView = (CheckedTextView) view;
                            checkedTextView.toggle();
                            checkedTextView.setText(checkedTextView.isChecked() ? "已赞" : "点赞");
                        }

                    }
                });
    }

    public void followLike(View view, String goodsUserID) {

        // Follows the item's owner using the AttentionType.关注用户 code; the server message is always
        // shown, and the follow button is hidden only on success.
        ApiRepository.getInstance().followLike(App.getInstance().getLoginUserId(), goodsUserID, AttentionType.关注用户.getCode() + "").compose(this.bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastLoadingObserver<BaseEntity<Integer>>("") {
            @Override
            public void _onNext(BaseEntity<Integer> baseEntity) {
                ToastUtil.show(baseEntity.Message);
                if (baseEntity.isSuccess()) {
                    ImageView imageView = (ImageView) view;
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh drops any filters, so the refreshed list is unfiltered.
        queryList = null;
        super.onRefresh(refreshLayout);
    }

    private void showSharePop(GoodsEntity goodsEntity) {
        ShareHelper shareHelper = new ShareHelper(getActivity());
        // Title, share link built from the goods ID, banner image and remark; the video URL is
        // attached below.
        ShareInfo shareInfo = new ShareInfo("拍抖房", ImageUrlHelper.buildShareUrl(goodsEntity.getGoods_ID()), goodsEntity.getGoodsBanner(), goodsEntity.getGoods_Remark());
        shareInfo.setVideoUrl(goodsEntity.getGoods_Video());

        shareHelper.showShare(shareInfo);
    }

    @NonNull
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Kept so startPlay and addPlayNum can find the view of a position.
        pagerLayoutManager = new PagerLayoutManager(
                mContext, OrientationHelper.VERTICAL);
        return pagerLayoutManager;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Takes the initial filters from the "data" argument, the same key onResume reads.
        queryList = (List<QueryTypeSortEntity>) getArguments().getSerializable("data");
    }

    @Override
    public void loadData(int page) {


        // Page index comes from the base class and page size from mDefaultPageSize.
        Pager pager = new Pager();
        pager.setPageIndex(page);
        pager.setPageSize(mDefaultPageSize);

        Map<String, Object> params = new HashMap<>();
        params.put("SeeUserID", App.getLoginUserId());
        if (goodsType != null) {
            params.put("Goods_Type", goodsType.getCode());
            // Region listings filter by the user's stored location and ignore queryList.
            if (goodsType == GoodsType.地区) {
                params.put("Goods_QuYu", App.getInstance().getAppPref().getUserLocation());
            } else if (queryList != null) {
                for (QueryTypeSortEntity sortEntity : queryList) {
                    // Range filters are sent as "small|big", e.g. small 50 and big 100 give
                    // "50|100"; other filters send their Query_ID. A repeated RelationID keeps
                    // only the last value put.
                    if (sortEntity.getRelationID().equals("Goods_Price") || sortEntity.getRelationID().equals("Goods_AllMoney") || sortEntity.getRelationID().equals("Goods_MianJi")) {
                        params.put(sortEntity.getRelationID(), sortEntity.getSmall() + "|" + sortEntity.getBig());
                    } else {
                        params.put(sortEntity.getRelationID(), sortEntity.getQuery_ID());
                    }

                }
            }


        }

        // An empty SortInfo is passed with each request.
        SortInfo sortInfo = new SortInfo();

        ApiRepository.getInstance().searchGoods(pager, params, sortInfo)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))

                .subscribe(new FastObserver<BaseEntity<SearchGoodsEntity>>(null) {
                    @Override
                    public void _onNext(BaseEntity<SearchGoodsEntity> baseEntity) {


                        // The page goes into the adapter's list, which is goodsEntities itself, so
                        // goodsEntities holds all loaded pages.
                        //请求数据成功，通知状态管理视图控件
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(),
                                baseEntity.Result.getData());
                        // A new first page restarts playback from the first item once layout has
                        // run; a later page leaves the current video playing.
                        if (page == mDefaultPage) mRecyclerView.post(() -> startPlay(0));

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Lets the base class show the error state for this failed page.
                        FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(),
                                throwable);
                    }
                });


    }

    private void showCallPhone(GoodsEntity goodsEntity) {

        // Only the confirm choice leads to a call; other choices close the popup without calling.
        ICallBack callBack = new ICallBack() {

            @Override
            public void clickItem(ClickItemType clickItemType) {
                if (clickItemType == ClickItemType.确认) {
                    callPhone(goodsEntity);

                }
            }
        };
        CallPhonePop phonePop = new CallPhonePop(getActivity(), callBack);
        new XPopup.Builder(mContext).asCustom(phonePop).show();
    }

    private void callPhone(GoodsEntity goodsEntity) {
        // Records the call first; the dialer opens only when the server reports success.
        ApiRepository.getInstance().addCall(goodsEntity.getGoods_UserID())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {

                            tel(goodsEntity.getUser_Phone());
                        }

                    }
                });
    }

    public void tel(String tel) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    private void addPlayNum(GoodsEntity goodsEntity) {
        ApiRepository.getInstance().addPlayNum(goodsEntity.getGoods_ID())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>() {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            // Shows the entity's stored count plus one; the entity's count itself
                            // is left unchanged.
                            int num = goodsEntity.getGoods_PlayNum() + 1;
                            // The row of the item the count was sent for, even if the user has
                            // swiped on since.
                            View view = pagerLayoutManager.findViewByPosition(goodsEntities.indexOf(goodsEntity));
                            if (null == view) return;
                            TextView txt_viewer = view.findViewById(R.id.txt_viewer);
                            txt_viewer.setText(num + "");
                        }

                    }
                });
    }


    /**
     * Handles the message sent on entering the playing state, on the thread that created the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            super.handleMessage(msg);
            // The message is sent from the playing state; a release before it is handled leaves
            // mCurPos at -1 and nothing to count.
            if (goodsEntities.size() == 0 || mCurPos == -1) return;
            // mCurPos at handling time picks the item, so the count goes to whatever row plays
            // then.
            addPlayNum(goodsEntities.get(mCurPos));
        }
    };

    //监听标题栏切换
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changeTab(ClickTabEvent event) {

        // Leaving tab 0 stops the video; returning to tab 0 allows playback again but does not
        // start it here.
        currentPosition = event.getPosition();
        int position = event.getPosition();
        if (position != 0) {
            releaseVideoView();
        }

    }

    //监听页面切换
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void changePage(ChangePageEvent event) {
        currentPage = event.getPosition();
        // Any page change stops the video, whichever page is selected.
        releaseVideoView();
    }

    //监听跳转转菜哦
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void toNextPage(ToNextPageEvent event) {
        // Sticky events are delivered again on registration, and this guard makes only a resumed
        // fragment act on one.
        if (!isResumed()) return;
        // Opens the home page of the current item's owner; once the player was released the
        // current item is the last one played, and with nothing played, or a list reloaded without
        // it, there is no owner.
        int position = mCurPos != -1 ? mCurPos : mLastPos;
        if (position == -1 || position >= goodsEntities.size()) return;
        GoodsEntity    goodsEntity = goodsEntities.get(position);
        // Releases after opening the owner's page so the video does not keep playing behind it.
        MineHomeActivity.showMineHomeActivity(getContext(), goodsEntity.getGoods_UserID());
        releaseVideoView();
    }

}
