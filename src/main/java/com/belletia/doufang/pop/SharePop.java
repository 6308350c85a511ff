/*
 * A bottom popup that shows share targets in a four-column grid and acts on the one the user taps.
 * The constructors store the ShareInfo and an optional target list, and build a ShareHelper from
 * the context cast to Activity. onCreate sets up the grid and the close icon, then calls
 * initShareItem, which fills in the default targets when none were given. Clicks are routed by
 * each ShareBean's ClickItemType to a WeChat share, a WeChat Moments share or a video download.
 */
package com.belletia.doufang.pop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.belletia.doufang.R;
import com.belletia.doufang.download.FollowRecordDownloader;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.helper.share.ShareBean;
import com.belletia.doufang.helper.share.ShareHelper;
import com.belletia.doufang.helper.share.ShareInfo;
import com.belletia.doufang.helper.share.ShareListener;

import java.util.ArrayList;

public class SharePop extends BottomPopupView {

    private BaseQuickAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<ShareBean> shareBeans;
    private ImageView mIvClose;

    private ShareInfo shareInfo;

    private ShareHelper shareHelper;


    /**
     * The raw constructor context is kept for FollowRecordDownloader, and it is also what the
     * ShareHelper cast uses.
     */
    private Context context;


    public SharePop(@NonNull Context context, ShareInfo shareInfo) {
        super(context);
        this.shareInfo = shareInfo;
        this.context = context;
        // The cast throws unless the context passed in is an Activity.
        shareHelper = new ShareHelper((Activity) context);
    }

    public SharePop(@NonNull Context context, ShareInfo shareInfo, ArrayList<ShareBean> shareBeans) {
        super(context);
        this.shareInfo = shareInfo;
        this.context = context;
        // A non-null list is used as given. Passing null here gives the same defaults as the other
        // constructor.
        this.shareBeans = shareBeans;
        shareHelper = new ShareHelper((Activity) context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.share_view);
        mIvClose = findViewById(R.id.iv_close);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A change duration of 0 makes item updates redraw at once, with no change animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initShareItem();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_share_layout;
    }

    private void initShareItem() {
        // The default is two targets, WeChat friend and save to album. The Moments branch below
        // only fires when a caller-supplied list contains that type.
        if (shareBeans == null) {
            shareBeans = new ArrayList();
            ShareBean shareBeanWx = new ShareBean("微信好友", R.drawable.icon_we_chat, ClickItemType.微信好友);
            ShareBean shareBeanDownLoad = new ShareBean("相册", R.drawable.icon_download, ClickItemType.保存相册);
            shareBeans.add(shareBeanWx);
            shareBeans.add(shareBeanDownLoad);
        }

        adapter = new BaseQuickAdapter<ShareBean, BaseViewHolder>(R.layout.item_share, shareBeans) {

            @Override
            protected void convert(BaseViewHolder holder, ShareBean shareBean) {
                ImageView mIvIcon = holder.findView(R.id.iv_icon);
                TextView textView = holder.findView(R.id.txt_share_name);
                // shareImage is used as a drawable resource id and shareName as the label.
                mIvIcon.setImageResource(shareBean.shareImage);
                textView.setText(shareBean.shareName);
            }
        };

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any type other than the three checked here does nothing when clicked.
                ShareBean bean = (ShareBean) adapter.getItem(position);
                if (bean.type == ClickItemType.微信好友) {
                    // The popup is dismissed from the listener's onResult rather than right after
                    // the call, so it stays open until the share reports a result.
                    shareHelper.shareUrl(SHARE_MEDIA.WEIXIN, shareInfo.getImageUrl(), shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), new ShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            super.onResult(platform);
                            dismiss();
                        }

                    });

                } else if (bean.type == ClickItemType.保存相册) {
                    // Starts a download of shareInfo's video URL. This branch never dismisses, so
                    // the popup remains open.
                    new FollowRecordDownloader(context).downloadVideo(shareInfo.getVideoUrl());
                } else if (bean.type == ClickItemType.朋友圈) {
                    // Same as the friend share except it targets WEIXIN_CIRCLE, again dismissing
                    // only from onResult.
                    shareHelper.shareUrl(SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getImageUrl(), shareInfo.getUrl(), shareInfo.getTitle(), shareInfo.getContent(), new ShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            super.onResult(platform);
                            dismiss();
                        }
                    });
                }

            }

        });
    }
}
