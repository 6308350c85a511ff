/*
 * Binds each top-level comment in a comment detail list: avatar and name (masked when anonymous),
 * star rating, text, month-day date, superscript like and reply counts, a three-column image grid
 * read from JSON, and a nested list of replies. convert stores the bound row's views in instance
 * fields, and initImage and initChildrenItem then read imageList and itemList from those fields,
 * so they must run after the fields are set in the same call. Tapping the like count sends the
 * like request and, on success, flips the local like state and redraws the row; tapping the reply
 * count opens the reply screen.
 */
package com.belletia.doufang.adapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.SizeUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.library.common.widget.RatingBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.entity.CommentResult;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.comment.AddChildrenCommentActivity;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.belletia.doufang.widget.CustomImageViewerPopup;

import java.text.SimpleDateFormat;
import java.util.List;

////评论详情里面的评论 adapter
public class CommentDetailListAdapter extends BaseQuickAdapter<CommentResult, BaseViewHolder> implements LoadMoreModule {
    /**
     * The pattern keeps only month and day, so a comment created on 5 March of any year shows as
     * 03-05.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    /**
     * These view fields hold the row currently being bound; every convert call overwrites them, so
     * they refer to the right row only while that call and the helpers it calls run.
     */
    CircleImageView ivUserHead;

    TextView txtUserName;

    RatingBarView ratingBar;

    RecyclerView imageList;

    RecyclerView itemList;


    public CommentDetailListAdapter(List<CommentResult> list) {
        super(R.layout.item_comment_list_layout, list);
    }

    /**
     * Each row is drawn from one CommentResult. A count of zero clears the count text, so a
     * recycled row shows no count left from the comment it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, CommentResult commentResult) {

        TextView tvCommentCount = helper.findView(R.id.iv_take_comment);
        TextView tvContent = helper.findView(R.id.tv_content);
        TextView tvDate = helper.findView(R.id.tat_date);
        // The like count view also carries the like icon on its left and is the tap target for
        // liking.
        TextView tvPrizeCount = helper.findView(R.id.iv_take_prize);

        ivUserHead = helper.findView(R.id.iv_user_head);
        txtUserName = helper.findView(R.id.txt_user_name);
        ratingBar = helper.findView(R.id.rating_bar);
        imageList = helper.findView(R.id.image_list);
        itemList = helper.findView(R.id.item_list);


        //评论子级 赋值
        if (commentResult.getCommentList() != null) {
            // A new nested adapter is built on every bind, so the reply list always matches this
            // comment even in a recycled row.
            initChildrenItem(commentResult.getCommentList());
        } else {
            // No replies: the previous row's nested adapter is dropped.
            itemList.setAdapter(null);
        }

        //初始化图片
        initImage(commentResult.getEntity().getComment_Imgs());


        // The listener captures commentResult, so each rebind replaces it and the tap opens the
        // profile of the comment now shown; an anonymous comment's avatar opens nothing.
        ivUserHead.setOnClickListener(commentResult.getEntity().getComment_IsNiMing() == 1 ? null : view ->
                MineHomeActivity.showMineHomeActivity(getContext(), commentResult.getEntity().getComment_UserID()));


        //用户名
        if (commentResult.getEntity().getComment_IsNiMing() == 1) {
            // An anonymous flag of exactly 1 replaces the name with a fixed anonymous label; any
            // other value shows the stored user name.
            txtUserName.setText("匿名用户");
        } else {
            txtUserName.setText(commentResult.getEntity().getComment_UserName());
        }


        //用户头像
        GlideManager.loadCircleImg(commentResult.getEntity().getComment_IsNiMing() == 1 ? "" : ImageUrlHelper.buildImageUrl(commentResult.getEntity().getComment_UserHeadImg()), ivUserHead, R.drawable.icon_default_head);
        ratingBar.setStar(commentResult.getEntity().getComment_Stars());
        tvContent.setText(commentResult.getEntity().getComment_Content());
        tvDate.setText(dateFormat.format(commentResult.getEntity().getComment_CreateTime()));

        // A positive like count is shown as a raised, smaller number: for 12 the text is "12",
        // length 2, and both spans cover characters 0 to 2, drawing it at 75% size above the
        // baseline.
        if (commentResult.getZanNum() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(commentResult.getZanNum() + "");
            int length = (commentResult.getZanNum() + "").length();
            builder.setSpan(new SuperscriptSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.75f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrizeCount.setText(builder);
        } else {
            tvPrizeCount.setText("");
        }


        // The reply count uses the same superscript styling; a count of zero or less leaves the
        // text empty.
        if (commentResult.getCommentNum() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(commentResult.getCommentNum() + "");
            int length = (commentResult.getCommentNum() + "").length();
            builder.setSpan(new SuperscriptSpan(), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new RelativeSizeSpan(0.75f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCommentCount.setText(builder);
        } else {
            tvCommentCount.setText("");
        }


        // Any nonzero like flag selects the filled like icon. Bounds are set from the drawable's
        // minimum size because setCompoundDrawables draws nothing for a drawable without bounds.
        if (commentResult.getIsZan() != 0) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_take_prized);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrizeCount.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_take_prize);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPrizeCount.setCompoundDrawables(drawable, null, null, null);
        }


        //点赞
        tvPrizeCount.setOnClickListener(v -> ApiRepository.getInstance().getCommentLike(commentResult.getEntity().getComment_ID())
                .compose(((FastRefreshLoadActivity) getContext()).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    // Handles the like response; the request chain above is bound to the host
                    // activity's DESTROY event, so its result is no longer delivered once that
                    // activity is destroyed.
                    @Override
                    public void _onNext(BaseEntity entity) {
                        ToastUtil.show(entity.Message);
                        // The server message is shown for every response, but only Status 1
                        // changes local state; any other status leaves the flag, count and row
                        // unchanged.
                        if (entity.Status == 1) {
                            commentResult.setIsZan(commentResult.getIsZan() == 0 ? 1 : 0);
                            // The flag is flipped first, so the count follows the new state:
                            // unliked with 4 likes becomes liked with 5, and liked with 5 becomes
                            // unliked with 4.
                            commentResult.setZanNum(commentResult.getIsZan() == 1 ? commentResult.getZanNum() + 1 : commentResult.getZanNum() - 1);
                            // getItemPosition looks up this object's current position, so the row
                            // holding this comment is rebound with the new count and icon.
                            CommentDetailListAdapter.this.notifyItemChanged(CommentDetailListAdapter.this.getItemPosition(commentResult));
                        }
                    }
                }));


        tvCommentCount.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The whole comment entity is passed serialized under the key "data" for the reply
            // screen to read.
            bundle.putSerializable("data", commentResult.getEntity());
            FastUtil.startActivity(getContext(), AddChildrenCommentActivity.class, bundle, false);
        });

    }

    //初始化图片
    private void initImage(String imgsJson) {
        // The image JSON is parsed into a list on every bind, one entry per attached image.
        List<CommentImgs> imgList = new Gson().fromJson(imgsJson, new TypeToken<List<CommentImgs>>() {}.getType());
        // A fresh three-column grid manager is set each time, replacing any left on the recycled
        // row.
        imageList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Rows are recycled, so without this check each rebind would add another spacing
        // decoration and the gaps between images would keep growing.
        if (imageList.getItemDecorationCount() == 0) {
            imageList.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(10.0F), false));
        }
        imageList.setAdapter(new BaseQuickAdapter<CommentImgs, BaseViewHolder>(R.layout.item_comment_image, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentImgs commentImgs) {
                ImageView imageView = helper.findView(R.id.iv_image);
                // Each thumbnail loads from the built image URL, with house_image3 as the fallback
                // drawable.
                GlideManager.loadImg(ImageUrlHelper.buildImageUrl(commentImgs.getUrl()), imageView, R.drawable.house_image3);
                imageView.setOnClickListener(v -> {
                    // A tap opens a full-screen viewer for that single image, with indicator,
                    // placeholder and save button hidden; the popup is destroyed on dismiss, so
                    // each tap builds a new one.
                    CustomImageViewerPopup popup = new CustomImageViewerPopup(getContext());
                    popup.setSingleSrcView(imageView, ImageUrlHelper.buildImageUrl(commentImgs.getUrl()));
                    popup.setXPopupImageLoader(new SmartGlideImageLoader());
                    popup.isShowIndicator(false)
                            .isShowPlaceholder(false)
                            .isShowSaveButton(false);
                    new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                            .asCustom(popup)
                            .show();
                });
            }
        });
    }

    //初始化子评论
    private void initChildrenItem(List<CommentItemEntity> commentItemEntities) {
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemList.setAdapter(new BaseQuickAdapter<CommentItemEntity, BaseViewHolder>(R.layout.item_comment_childrenitem, commentItemEntities) {
            @Override
            protected void convert(BaseViewHolder helper, CommentItemEntity commentItemEntity) {
                // Anonymous replies pass an empty URL instead of the user's avatar, leaving the
                // default head drawable as the given fallback; their avatar taps are set to null
                // just below.
                GlideManager.loadCircleImg(commentItemEntity.getComment_IsNiMing() == 1 ? "" : ImageUrlHelper.buildImageUrl(commentItemEntity.getComment_UserHeadImg()), helper.findView(R.id.iv_user_head), R.drawable.icon_default_head);
                helper.findView(R.id.iv_user_head).setOnClickListener(commentItemEntity.getComment_IsNiMing() == 1 ? null : v -> MineHomeActivity.showMineHomeActivity(getContext(), commentItemEntity.getComment_UserID()));
                TextView txt_name = helper.findView(R.id.txt_user_name);
                TextView txt_content = helper.findView(R.id.text_content);
                // The shown name ends with a colon, so a reply reads as the name and a colon
                // followed by the content view.
                txt_name.setText((commentItemEntity.getComment_IsNiMing() == 1 ? "匿名用户" : commentItemEntity.getComment_UserName()) + ":");
                txt_content.setText(commentItemEntity.getComment_Content());
            }
        });
    }
}
