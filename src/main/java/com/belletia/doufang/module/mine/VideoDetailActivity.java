/*
 * Plays one house video passed in the launch intent and overlays its details: author, like and
 * view counts, and a grid of house labels. The overlay also carries actions to like, follow, call,
 * share, search and delete. A horizontal slide on the player opens the house detail page instead
 * of seeking. Network actions go through ApiRepository, bound to the activity's lifetime, and
 * change the UI only on success. Player playback follows the activity lifecycle: resume, pause and
 * release.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.LabelsAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.module.main.GoodsDetailActivity;
import com.belletia.doufang.module.main.search.SearchResultActivity;
import com.belletia.doufang.module.user.LoginActivity;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.yc.video.player.SimpleStateListener;
import com.yc.video.player.VideoPlayer;
import com.yc.video.ui.view.BasisVideoController;

import java.util.ArrayList;

/**
 * 功   能： 视频详情页面
 */
public class VideoDetailActivity extends FastTitleActivity {
    /**
     * Filled from the "goods" extra in initView; every handler below reads it without a null
     * check, so callers must always pass one.
     */
    private GoodsEntity goodsEntity;
    protected BasisVideoController mController;
    private ImageView mIvStartPlay;
    private VideoPlayer mVideoPlayer;
    /**
     * Only consulted by isMine, where it decides whether the delete button is shown.
     */
    private CodeType codeType;
    protected TextView mTxtDelete;
    protected EditText mEdtContent;
    /** Set by the first slide of a gesture, which fires on every move; cleared on resume. */
    private boolean mSlideOpened;


    /**
     * Both extras are read back with getSerializableExtra under the same keys in initView.
     */
    public static void showVideoDetailActivity(Context context, GoodsEntity goodsItemEntity, CodeType mCodeType) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("goods", goodsItemEntity);
        intent.putExtra("codeType", mCodeType);
        context.startActivity(intent);

    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_video_detail_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sliding on the video does not seek: it opens the house detail, or the login screen when
        // signed out, once until the page is back in front.
        mController = new BasisVideoController(mContext) {
            @Override
            protected void slideToChangePosition(float deltaX) {
                // The slide callback fires on every move, so without this guard one swipe would
                // launch many pages.
                if (mSlideOpened) return;
                mSlideOpened = true;
                // A signed-out user is sent to login, and the flag stays set, so further slides do
                // nothing until the page resumes.
                if (!App.getInstance().isLogin()) {
                    FastUtil.startActivity(getContext(), LoginActivity.class);
                    return;
                }
                GoodsDetailActivity.showGoodsDetailActivity(getContext(), goodsEntity);
            }
        };
        LinearLayout mShareView = mController.findViewById(R.id.ll_share);
        ImageView mIvReplay = mController.findViewById(R.id.iv_replay);
        //设置重试按钮
        mIvReplay.setBackgroundResource(R.drawable.bg_retry);
        // Sharing and back are handled by the page's own views, so the controller's copies are
        // hidden.
        mShareView.setVisibility(View.GONE);
        ImageView mIvControllerBack = mController.findViewById(R.id.iv_back);
        mIvControllerBack.setVisibility(View.GONE);
        mIvStartPlay = findViewById(R.id.iv_start_play);
        // Screen rotation is disabled, so the player does not turn itself with the device.
        mController.setEnableOrientation(false);
        //播放器  控制器  内容
        mController.setEnableInNormal(true);

        goodsEntity = (GoodsEntity) getIntent().getSerializableExtra("goods");
        codeType = (CodeType) getIntent().getSerializableExtra("codeType");
        CheckedTextView ckPrize = findViewById(R.id.ck_prize); //点赞
        RelativeLayout layoutHouseInfo = findViewById(R.id.layout_house_info);
        mVideoPlayer = findViewById(R.id.video_player);
        mTxtDelete = findViewById(R.id.txt_delete);
        TextView txtShare = findViewById(R.id.txt_share);
        TextView txtNameInfo = findViewById(R.id.txt_name_info);
        TextView txtViewer = findViewById(R.id.txt_viewer);
        RecyclerView labelsList = findViewById(R.id.labels_list);
        ImageView ivUserHead = findViewById(R.id.iv_user_head);
        TextView txtTel = findViewById(R.id.txt_tel);
        ImageView ivAdd = findViewById(R.id.iv_add);
        TextView txtSearch = findViewById(R.id.txt_search);
        mEdtContent = findViewById(R.id.edt_content);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView txtVideoInfo = findViewById(R.id.txt_video_info);

        //点赞
        ckPrize.setChecked(goodsEntity.getIsDianZan() == 1);
        // A liked video shows "已赞"; an unliked one is overwritten with its like count. For
        // example, an unliked video with count "12" shows "12".
        ckPrize.setText(goodsEntity.getIsDianZan() == 1 ? "已赞" : "点赞");
        String dianZanNum = goodsEntity.getDianZanNum();
        if (goodsEntity.getIsDianZan() == 0) {
            ckPrize.setText(dianZanNum);
        }

        txtVideoInfo.setText(goodsEntity.getGoods_Remark());
        // Already following the author hides the add icon; otherwise it shows the add drawable.
        if (goodsEntity.getIsGuanZhu() == 1) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setImageResource(R.drawable.icon_add);
        }

        //自己是视频作者 才可以删除
        mTxtDelete.setVisibility(isMine() ? View.VISIBLE : View.GONE);
        // Joining with an empty string turns the play count into text whatever its type.
        txtViewer.setText(goodsEntity.getGoods_PlayNum() + "");
        txtNameInfo.setText(goodsEntity.getGoods_UserName());
        // The head image field is a path joined to the server's base URL, not a full URL.
        String headUrl = ImageUrlHelper.buildImageUrl(goodsEntity.getUser_HeadImg());
        GlideManager.loadCircleImg(headUrl, ivUserHead, R.drawable.icon_default_head);
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(goodsEntity.getGoods_XiaoQu());
        // A price containing "0000" has it removed and shows in 万, so "120000" shows "12万".
        // Otherwise it is a unit price, so "8500" shows "8500元/m²".
        itemList.add(goodsEntity.getGoods_Price().contains("0000") ? goodsEntity.getGoods_Price().replace("0000", "") + "万" : goodsEntity.getGoods_Price() + "元/m²");
        itemList.add("总价:" + goodsEntity.getGoods_AllMoney() + "万");
        itemList.add(goodsEntity.getGoods_MianJi() + "m²");
        itemList.add(goodsEntity.getGoods_FangXing());
        itemList.add(goodsEntity.getGoods_ZhuangXiu());
        itemList.add(goodsEntity.getGoods_LouCeng());
        itemList.add(goodsEntity.getGoods_ChanQuan());
        itemList.add(goodsEntity.getGoods_DianTi());


        labelsList.setLayoutManager(new GridLayoutManager(this, 3));
        // The spacing decoration is added only when none exists, so setting up again does not
        // stack the gaps.
        if (labelsList.getItemDecorationCount() == 0) {
            labelsList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this, 5), false));
        }
        labelsList.setAdapter(new LabelsAdapter(R.layout.item_home_labels, itemList));
        ckPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPrize(v, goodsEntity);
            }
        });
        txtShare.setOnClickListener(v -> showSharePop(goodsEntity));
        txtTel.setOnClickListener(v -> showCallPhone(goodsEntity));
        ivBack.setOnClickListener(v -> finish());

        ivAdd.setOnClickListener(v -> {
            // Tapping the follow icon on your own video does nothing.
            if (App.getLoginUserId().equals(goodsEntity.getGoods_UserID())) {
                return;
            }
            followLike(v, goodsEntity.getGoods_UserID());
        });
        //点击用户头像 进入主页
        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening an author's home page needs a login, and your own avatar opens nothing.
                if (!App.getInstance().isLogin()) {
                    FastUtil.startActivity(VideoDetailActivity.this, LoginActivity.class);
                    return;
                }
                if (App.getLoginUserId().equals(goodsEntity.getGoods_UserID())) {
                    return;
                }
                MineHomeActivity.showMineHomeActivity(VideoDetailActivity.this, goodsEntity.getGoods_UserID());
            }
        });


        mTxtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms; "取消" just closes the dialog.
                new AlertDialog.Builder(mContext).setMessage("是否确定删除视频")
                        .setPositiveButton("确定", (dialog, which) -> {
                            deleteVideo(goodsEntity);
                        }).setNegativeButton("取消", null).create().show();

            }
        });
        layoutHouseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsDetailActivity.showGoodsDetailActivity(VideoDetailActivity.this, goodsEntity);
            }
        });
        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is passed as is, so an empty box still opens the search results.
                String content = mEdtContent.getText().toString();
                SearchResultActivity.showSearchResultActivity(VideoDetailActivity.this, content);

            }
        });
        mVideoPlayer.setOnStateChangeListener(new SimpleStateListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //播放状态码由播放器库定义
                switch (playState) {
                    // The codes handled here swap the centre icon between pause and start, show
                    // it, or hide it. Any other code leaves the icon unchanged.
                    case 3:
                        mIvStartPlay.setImageResource(R.drawable.icon_pause_center);
                        break;
                    case 4:
                        mIvStartPlay.setImageResource(R.drawable.ic_player_center_start);
                        break;
                    case -1:
                    case 5:
                    case 6:
                    case 9:
                        mIvStartPlay.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        mIvStartPlay.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // The controller is attached before the URL is set and playback starts, so its views are
        // there from the first frame.
        mVideoPlayer.setController(mController);
        //设置视频地址
        mVideoPlayer.setUrl(goodsEntity.getGoods_Video());
        mVideoPlayer.start();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on every resume lets a slide open the detail page again after
        // returning from it.
        mSlideOpened = false;
        if (mVideoPlayer != null) {
            mVideoPlayer.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            // Playback stops while the page is hidden and continues in onResume.
            mVideoPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVideoPlayer != null) {
            // The player's resources are freed when the activity is destroyed.
            mVideoPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        //退出全屏只需要像下面这样写
        if (mVideoPlayer == null || !mVideoPlayer.onBackPressed()) {
            // The activity closes only when there is no player or the player does not handle the
            // back press itself.
            super.onBackPressed();
        }

    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // The shared title bar is hidden; the layout's own back icon closes the page instead.
        titleBarView.setStatusBarLightMode(true).setVisibility(View.GONE);

    }

    private void clickPrize(View v, GoodsEntity goodsEntity) {
        // The label and the count are toggled locally only when Status is 1, so a failed request
        // leaves the like state as it was. An unliked video shows its count, as on opening.
        ApiRepository.getInstance().followLike(App.getLoginUserId(), goodsEntity.getGoods_ID(), "1")
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastObserver<BaseEntity>(null) {
            @Override
            public void _onNext(BaseEntity result) {
                if (result.Status == 1) {
                    CheckedTextView ckView = (CheckedTextView) v;
                    ckView.toggle();
                    // The count must parse as an integer. After the toggle a checked view adds one
                    // and an unchecked one subtracts one, so "5" becomes "6" with "已赞", then back
                    // to "5".
                    goodsEntity.setDianZanNum(String.valueOf(Integer.parseInt(goodsEntity.getDianZanNum()) + (ckView.isChecked() ? 1 : -1)));
                    ckView.setText(ckView.isChecked() ? "已赞" : goodsEntity.getDianZanNum());
                }

            }
        });

    }

    /**
     * 关注 取消
     *
     * @param goodsUserID 用户id
     */
    public void followLike(View v, String goodsUserID) {
        // Uses getLoginUserId, as liking does; the follow icon is hidden only on success.
        ApiRepository.getInstance().followLike(App.getInstance().getLoginUserId(), goodsUserID, "" + AttentionType.关注用户.getCode()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<Integer>>("") {
                    @Override
                    public void _onNext(BaseEntity<Integer> result) {
                        // The server's message is shown whether or not the follow succeeded.
                        ToastUtil.show(result.Message);
                        if (result.isSuccess()) {
                            v.setVisibility(View.GONE);
                        }


                    }
                });

    }

    /**
     * Decides whether the delete button is shown; it needs a signed-in user id, since equals is
     * called on it.
     */
    private boolean isMine() {
        String userID = App.getInstance().getLoginUserId();
        String goodsUserID = goodsEntity.getGoods_UserID();
        boolean mine;
        //搜索进入的时候   只要是视频的作者就可以删除
        if (codeType == CodeType.搜索) {
            mine = userID.equals(goodsUserID);
        } else {
            // Outside search mode, being the author is not enough: the screen must have been
            // opened from the works list (作品).
            mine = userID.equals(goodsUserID) && codeType == CodeType.作品;
        }
        return mine;
    }

    private void showCallPhone(GoodsEntity goodsEntity) {
        CallPhonePop callPhonePop = new CallPhonePop(this, new ICallBack() {
            @Override
            public void clickItem(ClickItemType clickItemType) {
                // The call is placed only when the popup reports the confirm item; any other item
                // just closes it.
                if (clickItemType == ClickItemType.确认) {
                    callPhone(goodsEntity);
                }
            }
        });
        new XPopup.Builder(mContext).asCustom(callPhonePop).show();

    }

    private void callPhone(GoodsEntity goodsEntity) {
        // The call is recorded on the server first, and the dialer opens only if that request
        // succeeds.
        ApiRepository.getInstance().addCall(goodsEntity.getGoods_UserID()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity result) {
                        if (result.isSuccess()) {
                            tel(goodsEntity.getUser_Phone());
                        }
                    }
                });


    }

    public void tel(String mobile) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + mobile);
        intent.setData(data);
        startActivity(intent);

    }

    /**
     * 显示分享窗口
     */
    private void showSharePop(GoodsEntity goodsEntity) {
        ShareHelper shareHelper = new ShareHelper(this);
        // The share card uses a fixed title, a link built from the goods id, the banner image and
        // the video's remark; the video URL is attached separately.
        ShareInfo shareInfo = new ShareInfo("拍抖房", ImageUrlHelper.buildShareUrl(goodsEntity.getGoods_ID()), goodsEntity.getGoodsBanner(), goodsEntity.getGoods_Remark());
        shareInfo.setVideoUrl(goodsEntity.getGoods_Video());

        shareHelper.showShare(shareInfo);
    }

    /**
     * 删除视频
     *
     * @param goodsEntity
     */
    private void deleteVideo(GoodsEntity goodsEntity) {
        ApiRepository.getInstance().deleteVideo(goodsEntity.getGoods_ID()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity result) {
                       // The page closes only after a successful delete; on failure it stays open
                       // with the video still shown.
                       if (result.isSuccess()){
                           finish();
                       }
                    }
                });
    }


}
