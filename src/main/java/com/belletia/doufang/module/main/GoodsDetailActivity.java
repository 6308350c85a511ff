/*
 * Shows one property listing. The GoodsEntity passed in the intent fills the header right away.
 * The full record, fetched by id, then refills the header and adds a banner of images or looping
 * videos, the comment list, a map centred on the listing, and action buttons that depend on the
 * owner. The header is the first item of the comment RecyclerView, and scrolling that list fades
 * the title text. goodsInfoResultEntity holds the fetched record and is shared by the click
 * handlers, the like toggle and the comment screens, so those need the load to have finished.
 */
package com.belletia.doufang.module.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.widget.CheckImageView;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.tencent.qcloud.tuicore.TUICore;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CommentListAdapter;
import com.belletia.doufang.adapter.LabelsAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.entity.Bannner;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.GoodsInfoResultEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.event.CollectEvent;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.TitleBarViewHelper;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.module.comment.AddCommentActivity;
import com.belletia.doufang.module.comment.CommentInformationActivity;
import com.belletia.doufang.module.comment.HouseCommentListActivity;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.belletia.doufang.widget.CustomImageViewerPopup;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.player.VideoViewManager;
import com.yc.video.tool.PlayerUtils;
import com.yc.video.ui.view.BasisVideoController;
import com.yc.video.ui.view.CustomPrepareView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsDetailActivity extends FastTitleActivity implements View.OnClickListener {
    private TextView txtButton;
    private BGABanner banner;
    private AMap aMap;
    private MapView mMapView;
    private TextView txtHouseName, txtCostPrice, txtTotalPrice, txtArea, txtHouseInfo, txtHouseAddress, txtCommentCount, txtMoreComment;
    private RecyclerView labelsList;
    private TitleBarViewHelper mTitleBarViewHelper;
    /**
     * Last light/dark state reported by the title bar scroll listener.
     */
    private boolean mIsLight;
    /**
     * Only this view is bound by ButterKnife; every other view is looked up by hand in initView,
     * the header ones through the inflated header.
     */
    @BindView(R.id.comment_list)
    RecyclerView commentList;
    /**
     * Backing list handed to CommentListAdapter; initGoodDetail clears and refills this same
     * instance so the adapter keeps its reference.
     */
    private ArrayList<CommentItemEntity> commentItemEntities;
    private CommentListAdapter commentListAdapter;
    private CheckImageView checkImageView;
    /**
     * Summary passed in through the intent; it supplies the id for every request and the first
     * fill of the header.
     */
    private GoodsEntity goodsEntity;
    /**
     * Full record from the last successful load; it stays null until loadData's first response
     * arrives.
     */
    private GoodsInfoResultEntity goodsInfoResultEntity;
    private RadiusTextView rtvChat;
    private TextView tvSubmitComment;
    private TextView tvTel;

    /**
     * Puts the entity under the key "goods" as a Serializable extra, which initView reads back
     * with getSerializableExtra.
     */
    public static void showGoodsDetailActivity(Context context, GoodsEntity goodsEntity) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("goods", goodsEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is assigned in initView, so initView must have run before this line for the map
        // to receive onCreate.
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * One player and one controller are shared by the whole banner; each video item built by
     * initVideoView replaces them.
     */
    protected VideoPlayer mVideoView;
    protected BasisVideoController mController;

    /**
     * Position bookkeeping for the player: the idle callback copies mCurPos into mLastPos and
     * resets mCurPos to -1, the "nothing playing" value.
     */
    protected int mCurPos = -1;
    protected int mLastPos = -1;

    /**
     * Prepares one video banner item: its prepare view shows the cover, and tapping it stops the
     * banner's auto-scroll and starts playback. The player is created here but attached to the
     * layout only when playback starts.
     */
    protected void initVideoView(final FrameLayout mVideoLayout, final CustomPrepareView mPrepareView, String video_src) {
        //加载视频封面
        GlideManager.loadImg(video_src, mPrepareView.getThumb());
        //给按钮添加一个点击事件  开始播放视频
        mPrepareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                banner.stopAutoPlay();
                startPlay(video_src, mVideoLayout, mPrepareView);
            }
        });
        //每个准备播放的视频 都需要new一个VideoPlayer播放器
        // The player it replaces, which may be playing, is released first.
        if (mVideoView != null) {
            mVideoView.release();
        }
        mVideoView = new VideoPlayer<>(mContext);
        mVideoView.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoPlayer的状态：0 空闲，3 播放中
                if (playState == 0) {

                    // Once idle, the player is detached from the layout so a later startPlay can
                    // attach it again.
                    PlayerUtils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;

                } else if (playState == 3) {
                    LoggerManager.d("播放一次");
                    handler.sendEmptyMessage(0);

                }
            }
        });
        //创建一个视频的基础控制器
        mController = new BasisVideoController(mContext);
        // The controller must be attached before startPlay adds the prepare view to it as a
        // control component.
        mVideoView.setController(mController);
        //让播放器循环播放
        mVideoView.setLooping(true);
        // Gestures are turned off, so swipes inside the item do not control the player.
        mController.setGestureEnabled(false);
        //视频的显示方式
        mVideoView.setScreenScaleType(3);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Returns at once when goodsEntity is null. Otherwise it swaps the cover for the player in
     * this item's container and starts it.
     */
    protected void startPlay(String video_src, FrameLayout mVideoLayout, CustomPrepareView mPrepareView) {
        if (goodsEntity == null) {
            return;
        }
        //播放之前将VideoPlayer从原位置移除
        mPrepareView.setVisibility(View.GONE);
        // The URL is set before start because the player gets no other source.
        mVideoView.setUrl(video_src);
        // The prepare view becomes a controller component, so the controller drives its visibility
        // from here on.
        mController.addControlComponent(mPrepareView, true);
        // The player may still be attached to another banner item; a View with a parent cannot be
        // added again, so it is detached first.
        PlayerUtils.removeViewFormParent(mVideoView);
        // Index 0 puts the player under the container's other children.
        mVideoLayout.addView(mVideoView, 0);
        mVideoLayout.setVisibility(View.VISIBLE);

        // Registered with the shared VideoViewManager under the tag "list".
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read first, because loadData and initBaseGoodsInfo below both use it.
        goodsEntity = (GoodsEntity) getIntent().getSerializableExtra("goods");
        // Inflated with no parent because the adapter attaches it later as a header view.
        View header = LayoutInflater.from(this).inflate(R.layout.house_top_info, null, false);
        rtvChat = findViewById(R.id.txt_chatonline);
        rtvChat.setOnClickListener(this);
        tvSubmitComment = findViewById(R.id.txt_submit_comment);
        tvSubmitComment.setOnClickListener(this);
        tvTel = findViewById(R.id.txt_tel_phone);
        tvTel.setOnClickListener(this);
        mMapView = header.findViewById(R.id.map);
        // The map must exist before initBaseGoodsInfo, which may move its camera.
        initMap();
        // The request is asynchronous. Its handler uses the header views and adapter set up later
        // in this method, so these must be assigned by the time the response arrives.
        loadData(goodsEntity.getGoods_ID());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        commentList.setLayoutManager(layoutManager);
        commentItemEntities = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(commentItemEntities);
        // Because of the header, adapter positions are offset from list positions; getItem is
        // called with the position the listener receives.
        commentListAdapter.addHeaderView(header);
        commentList.setAdapter(commentListAdapter);
        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The instanceof check lets only real comment rows open the comment detail screen.
                if (adapter.getItem(position) instanceof CommentItemEntity) {
                    CommentItemEntity commentItemEntity = (CommentItemEntity) adapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", commentItemEntity);
                    FastUtil.startActivity(GoodsDetailActivity.this, CommentInformationActivity.class, bundle, false);
                }
            }
        });
        // The scroll range over which the title bar fades in is the image height minus the status
        // bar and title heights. For example, 600 − 60 − 140 gives 400 px.
        final int maxHeight = App.getImageHeight() - StatusBarUtil.getStatusBarHeight() - getResources().getDimensionPixelSize(R.dimen.dp_title_height);
        mTitleBarViewHelper = new TitleBarViewHelper(mContext)
                .setTitleBarView(mTitleBar)
                .setRecyclerView(commentList)
                .setMinHeight(0)
                .setMaxHeight(maxHeight)
                .setOnScrollListener((alpha, isLight) -> {
                    mIsLight = isLight;
                    // Black text on a light bar, white on a dark one, with the alpha the helper
                    // computes. For example, alpha 128 with isLight true gives argb(128,0,0,0).
                    int mainTextColor = Color.argb(alpha, isLight ? 0 : 255, isLight ? 0 : 255, isLight ? 0 : 255);
                    mTitleBar.setTitleMainTextColor(mainTextColor);
                });
        txtButton = findViewById(R.id.txt_button);
        txtButton.setOnClickListener(this);
        banner = header.findViewById(R.id.banner);
        txtHouseName = header.findViewById(R.id.txt_house_name);
        txtCostPrice = header.findViewById(R.id.txt_cost_price);
        txtTotalPrice = header.findViewById(R.id.txt_total_price);
        txtArea = header.findViewById(R.id.txt_area);
        labelsList = header.findViewById(R.id.labels_list);
        txtHouseInfo = header.findViewById(R.id.txt_house_info);
        txtHouseAddress = header.findViewById(R.id.txt_house_address);
        txtCommentCount = header.findViewById(R.id.txt_comment_count);
        txtMoreComment = header.findViewById(R.id.txt_more_comment);
        txtMoreComment.setOnClickListener(this);
        // Fills the header from the intent data right away, before the fuller record arrives.
        initBaseGoodsInfo(goodsEntity);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The like toggle goes at index 0 of the right-hand container, so it sits before the share
        // icon.
        LinearLayout linearLayout = titleBar.getLinearLayout(Gravity.RIGHT);
        checkImageView = new CheckImageView(this);
        checkImageView.setBackground(ContextCompat.getDrawable(this, R.drawable.trans_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, DimensUtils.dip2px(this, 20), 0);
        checkImageView.setLayoutParams(params);
        linearLayout.addView(checkImageView, 0);
        titleBar.setRightTextDrawable(R.drawable.icon_share)
                .setLeftTextDrawable(R.drawable.icon_white_back)
                .setDividerVisible(false)
                .setStatusAlpha(StatusBarUtil.isSupportStatusBarFontChange() ? 0 : 102)
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showSharePop(goodsEntity);
                    }
                })
                .setStatusAlpha(0)
                .setTitleMainText("详情")
                .setLeftTextColor(Color.WHITE)
                .setBgColor(Color.WHITE);
        checkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followLike(checkImageView);
            }
        });
        // Reads goodsEntity, so it needs the intent extra to have been read already. An isZan of 0
        // means not liked: outline icon with a white tint; any other value gives the filled icon
        // in red.
        int isZan = goodsEntity.getIsDianZan();
        checkImageView.setImageResource(isZan == 0 ? R.drawable.icon_home_un_attention : R.drawable.icon_home_attention);
        // Colours are resolved through the map SDK's context, not the activity.
        checkImageView.setColorFilter(isZan == 0 ? ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_text_white) : ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_red));
    }

    /**
     * Shared by the first fill from the intent and the refill from the server; a null entity
     * leaves the header unchanged.
     */
    private void initBaseGoodsInfo(GoodsEntity goodsInfo) {
        if (goodsInfo == null) {
            return;
        }
        // The map is moved only when both coordinates are non-empty strings. They must also be
        // numeric, because parseDouble throws on anything else.
        if (goodsInfo.getGoods_Lat() != null && !goodsInfo.getGoods_Lat().isEmpty() && goodsInfo.getGoods_Lon() != null && !goodsInfo.getGoods_Lon().isEmpty()) {
            setMapCenter(Double.parseDouble(goodsInfo.getGoods_Lat()), Double.parseDouble(goodsInfo.getGoods_Lon()));
        }
        txtHouseName.setText(goodsInfo.getGoods_Name());
        // Formatting with "%s" lets non-String values, null included, render as text without a
        // cast.
        txtCostPrice.setText(String.format("%s", goodsInfo.getGoods_Price()));
        txtTotalPrice.setText(String.format("%s", goodsInfo.getGoods_AllMoney()));
        txtArea.setText(String.format("%s", goodsInfo.getGoods_MianJi()));
        // Joins the district, estate, floor and room with a middle-dot separator.
        txtHouseAddress.setText(goodsInfo.getGoods_QuYu() + "·" + goodsInfo.getGoods_XiaoQu() + "·" + goodsInfo.getGoods_LouCeng() + "·" + goodsInfo.getGoods_FangHao());
        ArrayList<String> houseInfos = new ArrayList<>();
        houseInfos.add(String.format("类型:%s", goodsInfo.getGoods_ChanQuan()));
        houseInfos.add(String.format("户型:%s", goodsInfo.getGoods_FangXing()));
        houseInfos.add(String.format("类别:%s", goodsInfo.getGoods_FangZiLeiBie()));
        houseInfos.add(String.format("楼层:%s", goodsInfo.getGoods_LouCeng()));
        houseInfos.add(String.format("装修:%s", goodsInfo.getGoods_ZhuangXiu()));
        houseInfos.add(String.format("电梯:%s", goodsInfo.getGoods_DianTi()));
        // Six labels in a 3-column grid, so two rows.
        labelsList.setLayoutManager(new GridLayoutManager(this, 3));
        // This runs on every refill; add the spacing only once
        if (labelsList.getItemDecorationCount() == 0) {
            labelsList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this, 5), false));
        }
        LabelsAdapter labelsAdapter = new LabelsAdapter(houseInfos);
        labelsList.setAdapter(labelsAdapter);
        txtHouseInfo.setText(goodsInfo.getGoods_Remark());
        // This replaces the joined text set a few lines above with the plain address.
        txtHouseAddress.setText(goodsInfo.getGoods_Address());
    }

    /**
     * Applies a loaded record. It stores the record for later clicks, refills the header, then
     * sets up the banner, comments, owner buttons and like icon in that order.
     */
    private void initGoodDetail(GoodsInfoResultEntity goodsInfoResultEntity) {
        this.goodsInfoResultEntity = goodsInfoResultEntity;
        // goodsInfoResultEntity is dereferenced here before its null check further down, so a null
        // Result fails at this line.
        initBaseGoodsInfo(goodsInfoResultEntity.getGoods());
        // Count text comes from the server's comment total, not from the size of the comment list.
        txtCommentCount.setText("用户点评（" + goodsInfoResultEntity.getCommentNum() + ")");
        banner.setAdapter(new BGABanner.Adapter<View, Bannner>() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Bannner bannner, int position) {
                // A missing or empty video path means an image item. Its play button is hidden,
                // and the image loads into the cover with a placeholder for missing or failing
                // images.
                if (bannner.getGoodsBanner_Video() == null || bannner.getGoodsBanner_Video().isEmpty()) {
                    CustomPrepareView cpView = itemView.findViewById(R.id.cpview);
                    cpView.findViewById(R.id.iv_start_play).setVisibility(View.INVISIBLE);
                    Glide.with(GoodsDetailActivity.this)
                            .load(bannner != null && bannner.getGoodsBanner_Img() != null ? ImageUrlHelper.buildImageUrl(bannner.getGoodsBanner_Img()) : "")
                            .placeholder(R.drawable.house_image2)
                            .error(R.drawable.house_image2)
                            .centerCrop()
                            .dontAnimate()
                            .into(cpView.getThumb());
                } else {
                    // Video items are wired through initVideoView with the item's own container
                    // and prepare view.
                    initVideoView(itemView.findViewById(R.id.player_container),
                            itemView.findViewById(R.id.cpview), ImageUrlHelper.buildImageUrl(bannner.getGoodsBanner_Video()));
                }
            }
        });
        if (goodsInfoResultEntity != null && goodsInfoResultEntity.getBannner() != null) {
            // Data is set only when the record has a banner list; with no list the banner stays
            // empty.
            banner.setData(R.layout.banner_item_image, goodsInfoResultEntity.getBannner(), null);
            banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

                    // Tapping an item opens a full-screen viewer built from that item's cover view
                    // and image path. The indicator, placeholder and save button are all hidden.
                    CustomImageViewerPopup customImageViewerPopup = new CustomImageViewerPopup(GoodsDetailActivity.this);
                    customImageViewerPopup.setSingleSrcView(((CustomPrepareView) itemView.findViewById(R.id.cpview)).getThumb(), ImageUrlHelper.buildImageUrl(((Bannner) model).getGoodsBanner_Img()));
                    customImageViewerPopup.setXPopupImageLoader(new SmartGlideImageLoader());
                    customImageViewerPopup.isShowIndicator(false);
                    customImageViewerPopup.isShowPlaceholder(false);
                    customImageViewerPopup.isShowSaveButton(false);
                    new XPopup.Builder(GoodsDetailActivity.this)
                            .isDestroyOnDismiss(true)
                            .asCustom(customImageViewerPopup)
                            .show();

                }
            });
        }
        UserEntity userEntity = goodsInfoResultEntity.getUser();
        // The list is cleared before refilling, so a reload after adding a comment replaces the
        // rows instead of appending duplicates.
        commentItemEntities.clear();
        commentItemEntities.addAll(goodsInfoResultEntity.getComment());
        commentListAdapter.notifyDataSetChanged();
        if (userEntity != null) {
            // The owner sees only the edit button. Anyone else gets the comment, chat and phone
            // buttons instead.
            boolean canEdit = userEntity.canEdit(App.getInstance().getLoginUserId());
            txtButton.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            tvSubmitComment.setVisibility(canEdit ? View.GONE : View.VISIBLE);
            rtvChat.setVisibility(canEdit ? View.GONE : View.VISIBLE);
            tvTel.setVisibility(canEdit ? View.GONE : View.VISIBLE);
        }
        // The server's like state overrides the one taken from the intent in setTitleBar.
        int isZan = goodsInfoResultEntity.getIsZan();
        checkImageView.setImageResource(isZan == 0 ? R.drawable.icon_home_un_attention : R.drawable.icon_home_attention);
        checkImageView.setColorFilter(isZan == 0 ? ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_text_white) : ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_red));
    }


    /**
     * 初始化地图
     */
    private void initMap() {
        // Only the first call fetches the map object; later calls reuse it.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);         //连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        // Location updates every 2000 ms.
        myLocationStyle.interval(2000);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Zoom level 15 here matches the zoom that setMapCenter animates to.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        UiSettings setting = aMap.getUiSettings();
        setting.setZoomControlsEnabled(false);
        setting.setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        setting.setScaleControlsEnabled(true);
        setting.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
    }

    //设置地图中心
    private void setMapCenter(double Lat, double Lng) {
        //定义 CameraPosition 对象，并设置属性
        CameraPosition cameraPosition = new CameraPosition(new LatLng(Lat, Lng), 15, 0, 0);
        //设置动画渐变
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 300, null);
    }

    /**
     * Fetches the full record by id and hands its Result to initGoodDetail. Also called again when
     * a comment has been added.
     */
    public void loadData(String goodId) {
        ApiRepository.getInstance()
                .getGoodInfo(goodId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<GoodsInfoResultEntity>>("加载商品信息") {
                    @Override
                    public void _onNext(BaseEntity<GoodsInfoResultEntity> baseEntity) {
                        initGoodDetail(baseEntity.Result);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is null if initView never reached its construction.
        if (mTitleBarViewHelper != null) {
            mTitleBarViewHelper.onDestroy();
        }
        // MapView needs every lifecycle event forwarded from its host; these overrides do that.
        mMapView.onDestroy();
        // The banner's player is released and, if still registered, taken out of the shared manager.
        if (mVideoView != null) {
            mVideoView.release();
            if (VideoViewManager.instance().get("list") == mVideoView) {
                VideoViewManager.instance().remove("list");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the stored fields.
        if (v == txtButton) {
            EditGoodsInfoActivity.showEditGoodsInfoActivity(mContext, goodsEntity);
        } else if (v == txtMoreComment && goodsInfoResultEntity != null) {
            Bundle bundle = new Bundle();
            // The comment list screen receives the full record, so it needs a completed load.
            bundle.putSerializable("data", goodsInfoResultEntity);
            FastUtil.startActivity(this, HouseCommentListActivity.class, bundle, false);
        } else if (v == rtvChat && goodsInfoResultEntity != null && goodsInfoResultEntity.getUser() != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("chatType", 1);
            // Chat opens as a one-to-one conversation with the owner, using the owner's IM id and
            // nickname from the loaded record.
            bundle.putString("chatId", goodsInfoResultEntity.getUser().getUser_IMID());
            bundle.putString("chatName", goodsInfoResultEntity.getUser().getUser_NikeName());
            // TUICore opens the chat screen by its registered name, not by class.
            TUICore.startActivity("TUIC2CChatActivity", bundle);
        } else if (v == tvSubmitComment) {
            Bundle bundle = new Bundle();
            // The new comment is tied to the goods id; update() reloads this page when a comment
            // is added.
            bundle.putSerializable("id", goodsEntity.getGoods_ID());
            FastUtil.startActivity(this, AddCommentActivity.class, bundle, false);
        } else if (v == tvTel) {
            showCallPhone();
        }
    }

    /**
     * Sends a like toggle request for the current user and goods. The icon changes only after the
     * server answers with Status 1.
     */
    public void followLike(View view) {

        ApiRepository.getInstance()
                .followLike(App.getInstance().getLoginUserId(), goodsEntity.getGoods_ID(), "" + AttentionType.点赞视频.getCode())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        CheckImageView checkImageView = (CheckImageView) view;
                        // Any other status leaves the icon and the stored state unchanged.
                        if (baseEntity.Status == 1) {
                            setCollectStatus(checkImageView);
                        }
                    }
                });
    }

    /**
     * Flips the stored isZan between 0 and 1, redraws the icon from the new value, and posts a
     * CollectEvent for other subscribers.
     */
    private void setCollectStatus(CheckImageView view) {
        int isZan = goodsInfoResultEntity.getIsZan();
        if (isZan == 0) {
            goodsInfoResultEntity.setIsZan(1);
        } else {
            goodsInfoResultEntity.setIsZan(0);
        }
        isZan = goodsInfoResultEntity.getIsZan();
        view.setImageResource(isZan == 0 ? R.drawable.icon_home_un_attention : R.drawable.icon_home_attention);
        view.setColorFilter(isZan == 0 ? ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_text_white) : ContextCompat.getColor(BitmapDescriptorFactory.getContext(), R.color.color_red));
        // Posted after every successful toggle, whichever way it went.
        EventBus.getDefault().post(new CollectEvent());
    }

    /**
     * Runs on the main thread because it may touch views through loadData's handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType operateType) {
        if (operateType == OperateType.添加评论) {
            // Adding a comment triggers a full reload, which refreshes the comment list and count
            // together.
            loadData(goodsEntity.getGoods_ID());
        }
    }

    private void showSharePop(GoodsEntity entity) {
        ShareHelper shareHelper = new ShareHelper(this);
        // The share URL is built from the goods id. The banner image and remark become the card's
        // image and text.
        ShareInfo shareInfo = new ShareInfo("拍抖房", ImageUrlHelper.buildShareUrl(entity.getGoods_ID()), entity.getGoodsBanner(), entity.getGoods_Remark());
        // Shares straight to the WEIXIN target, with no platform picker and no result callback.
        shareHelper.shareUrl(SHARE_MEDIA.WEIXIN, shareInfo.getImageUrl(), shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), null);
    }

    private void showCallPhone() {
        CallPhonePop callPhonePop = new CallPhonePop(this, new ICallBack() {
            @Override
            public void clickItem(ClickItemType clickItemType) {
                // Only the confirm choice dials; any other choice just closes the popup.
                if (clickItemType == ClickItemType.确认) {
                    callPhone();
                }
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(callPhonePop).show();
    }

    private void callPhone() {
        // Records the call with the server first, and dials only if that request reports success.
        ApiRepository.getInstance()
                .addCall(goodsEntity.getGoods_UserID())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        if (baseEntity.isSuccess()) {
                            tel(goodsEntity.getUser_Phone());
                        }
                    }
                });
    }

    public void tel(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }
}
