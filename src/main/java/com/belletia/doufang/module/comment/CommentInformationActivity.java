/*
 * Shows one comment with its author, date, rating, pictures and like state, and lists its replies
 * below. The user can reply to it and like it. With an "id" extra, the header is filled only after
 * the first loadData response. With a serialized CommentItemEntity under "data", setView shows it
 * at once. Each getCommentInfo response carries the comment itself as the first element, followed
 * by its replies. loadData splits these, rebinds the header through setView and passes the replies
 * to the shared request control. Sending a reply reloads page 1, and tapping a reply opens this
 * same screen for that reply.
 */
package com.belletia.doufang.module.comment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.common.FastManager;
import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.SizeUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.library.common.widget.RatingBarView;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CommentItemAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;
import com.belletia.doufang.widget.CustomImageViewerPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CommentInformationActivity extends FastRefreshLoadActivity<CommentItemEntity> {
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.tat_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rating_bar)
    RatingBarView ratingBar;
    @BindView(R.id.iv_take_prize)
    TextView txtTakePrize;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.tv_countcomment)
    TextView tvCount;
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.et_input)
    EditText editText;
    /**
     * Backs the reply adapter and holds the loaded replies only, because the first item of each
     * response (the comment itself) is taken off before the page goes in.
     */
    private ArrayList<CommentItemEntity> commentItemEntities;
    private CommentItemAdapter commentListAdapter;
    /**
     * Uses a two-digit month and day pattern, so the year is never shown.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    private String id;
    /**
     * Null on the "id" path until the first response arrives. The avatar, like and send listeners
     * are attached in setView only after this is set.
     */
    private CommentItemEntity commentItemEntity;

    /**
     * Liked state shown by the like icon. Each loadData response sets it, and like flips it on
     * success.
     */
    private boolean isZan;
    private boolean isReqing;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        commentItemEntities = new ArrayList<>();
        id = getIntent().getStringExtra("id");

        // With no "id" extra, the entity must be present under "data", and its comment ID is then
        // used for every loadData call.
        if (id == null) {
            commentItemEntity = (CommentItemEntity) getIntent().getSerializableExtra("data");
            id = commentItemEntity.getComment_ID();
            setView();
        }

    }

    /**
     * Fills the header from commentItemEntity and attaches the click listeners again. It runs once
     * per successful load with items, as well as on the "data" path.
     */
    private void setView() {
        initImage(commentItemEntity.getComment_Imgs());
        ratingBar.setStar(commentItemEntity.getComment_Stars());
        tvContent.setText(commentItemEntity.getComment_Content());
        tvDate.setText(dateFormat.format(commentItemEntity.getComment_CreateTime()));
        // When getComment_IsNiMing() is 1, a fixed label replaces the name, an empty image URL
        // is passed, with the default head drawable given as the placeholder, and the avatar
        // opens no profile.
        if (commentItemEntity.getComment_IsNiMing() == 1) {
            txtUserName.setText("匿名用户");
        } else {
            txtUserName.setText(commentItemEntity.getComment_UserName());
        }

        GlideManager.loadCircleImg(commentItemEntity.getComment_IsNiMing() == 1 ? "" : ImageUrlHelper.buildImageUrl(commentItemEntity.getComment_UserHeadImg()),
                ivUserHead, R.drawable.icon_default_head);

        ivUserHead.setOnClickListener(commentItemEntity.getComment_IsNiMing() == 1 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineHomeActivity.showMineHomeActivity(CommentInformationActivity.this, commentItemEntity.getComment_UserID());
            }
        });


        txtTakePrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });

        // The count excludes the comment itself and covers every loaded page of replies. On the
        // "data" path before any load, the list is empty and the label stays
        // hidden.
        if (commentItemEntities.size() > 0) {
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText("全部回复(共" + commentItemEntities.size() + "条)");
        }

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty input only focuses the field and sends nothing.
                if (editText.getText().length() > 0) {
                    addGoodsComment();
                } else {
                    editText.requestFocus();
                }
            }
        });
    }


    @Override
    public BaseQuickAdapter getAdapter() {
        commentListAdapter = new CommentItemAdapter(commentItemEntities);
        return commentListAdapter;
    }

    private void addGoodsComment() {
        // Ignores taps while an earlier reply is still being sent.
        if (isReqing)
            return;
        isReqing = true;
        // Replies always target the header comment and use the same 0 and 5 arguments as
        // AddChildrenCommentActivity.
        ApiRepository.getInstance().addGoodsComment(commentItemEntity.getComment_GoodsID(), commentItemEntity.getComment_ID(), 0, 5, editText.getText().toString(), null)
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        ToastUtil.show(baseEntity.Message);
                        if (baseEntity.Status == 1) {
                            editText.setText("");
                            // Starting over at page 1 refreshes both the header and the reply list.
                            loadData();
                        }
                        isReqing = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isReqing = false;
                    }
                });
    }

    @Override
    public void loadData(int page) {
        // mDefaultPageSize comes from the refresh base class. id is the header comment's ID,
        // whichever way the screen was opened.
        ApiRepository.getInstance().getCommentInfo(id, page, mDefaultPageSize)
                .compose(this.<BaseEntity<List<CommentItemEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<CommentItemEntity>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<CommentItemEntity>> listBaseEntity) {
                        // Status 0 is reported to the request control as an error, which shows
                        // the error layout and ends the refresh, and returns before the like state
                        // is updated.
                        if (listBaseEntity.Status == 0) {
                            FastManager.getInstance().getHttpRequestControl().httpRequestError(getIHttpRequestControl(), new Exception(listBaseEntity.Message));
                            return;
                        }
                        // The first element is the comment itself; the rest are this page's
                        // replies, which the request control puts into the adapter's list below.
                        List<CommentItemEntity> replies = new ArrayList<>(listBaseEntity.Result);
                        if (replies.size() > 0) {
                            commentItemEntity = replies.remove(0);
                        }

                        // Message doubles as the like flag: any value other than "0" shows the
                        // liked icon.
                        if (!listBaseEntity.Message.equals("0")) {
                            isZan = true;
                            Drawable drawable = ContextCompat.getDrawable(CommentInformationActivity.this, R.drawable.icon_take_prized);
                            // Bounds must be set explicitly, because setCompoundDrawables, unlike
                            // the WithIntrinsicBounds variant, draws nothing for a drawable
                            // without bounds.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            txtTakePrize.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            isZan = false;
                            Drawable drawable = ContextCompat.getDrawable(CommentInformationActivity.this, R.drawable.icon_take_prize);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            txtTakePrize.setCompoundDrawables(drawable, null, null, null);
                        }

                        // Reports this page's replies, without the header comment, to FastManager's
                        // shared request control: page 1 replaces the list, later pages are appended.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(
                                CommentInformationActivity.this.getIHttpRequestControl(), replies, null);
                        // Counts the unmodified Result, which still contains the header comment. A
                        // comment with no replies therefore still shows the success layout. The
                        // header is refilled after the list, so its count covers all loaded replies.
                        if (listBaseEntity.Result.size() > 0) {
                            setView();
                            mStatusManager.showSuccessLayout();
                        } else mStatusManager.showEmptyLayout();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request or parsing failure also ends in the error layout, after the
                        // base handler has run.
                        mStatusManager.showErrorLayout();
                    }
                });
    }

    private void initImage(String imglist) {
        Gson gson = new Gson();
        // Parses the JSON list stored in the comment's image field, which is the same format
        // AddCommentActivity builds from CommentImgs.
        final List<CommentImgs> imgs = gson.fromJson(imglist, new TypeToken<List<CommentImgs>>() {
        }.getType());

        // A new three-column layout manager is set on each call, matching the grid used when
        // uploading.
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // setView may run again after a reload; add the spacing only once
        if (imageList.getItemDecorationCount() == 0) {
            imageList.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(10), false));
        }
        imageList.setAdapter(new BaseQuickAdapter<CommentImgs, BaseViewHolder>(R.layout.item_comment_image, imgs) {
            @Override
            protected void convert(BaseViewHolder helper, CommentImgs item) {
                final ImageView imageView = helper.findView(R.id.iv_image);
                // Each item's URL is relative and is appended to a fixed base address, both here
                // for the thumbnail and below for the full-screen viewer.
                GlideManager.loadImg(ImageUrlHelper.buildImageUrl(item.getUrl()), imageView, R.drawable.house_image3);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a full-screen viewer for just this picture, without an indicator,
                        // placeholder or save button. The popup is destroyed when it is dismissed.
                        CustomImageViewerPopup imageViewerPopup = new CustomImageViewerPopup(getContext());
                        imageViewerPopup.setSingleSrcView(imageView, ImageUrlHelper.buildImageUrl(item.getUrl()));
                        imageViewerPopup.setXPopupImageLoader(new SmartGlideImageLoader());
                        imageViewerPopup.isShowIndicator(false);
                        imageViewerPopup.isShowPlaceholder(false);
                        imageViewerPopup.isShowSaveButton(false);
                        new XPopup.Builder(getContext()).isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                                .asCustom(imageViewerPopup)
                                .show();
                    }
                });
            }
        });
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("评论详情");
    }

    @Override
    public void onItemClicked(@NonNull BaseQuickAdapter<CommentItemEntity, BaseViewHolder> adapter, @NonNull View view, int position) {
        // Opens a new instance for the tapped reply and passes it as "data", so that instance's
        // initView takes the "data" path and shows it at once.
        CommentItemEntity commentItemEntity = adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", commentItemEntity);
        FastUtil.startActivity(this, CommentInformationActivity.class, bundle, false);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_comment_info;
    }

    private void like() {
        // Sends a like request for the header comment; the server message is always shown.
        ApiRepository.getInstance().getCommentLike(commentItemEntity.getComment_ID())
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        ToastUtil.show(baseEntity.Message);
                        if (baseEntity.Status == 1) {
                            // On success the icon is flipped locally instead of reloading; for
                            // example, a liked comment becomes unliked.
                            if (!isZan) {
                                isZan = true;
                                Drawable drawable = ContextCompat.getDrawable(CommentInformationActivity.this, R.drawable.icon_take_prized);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                txtTakePrize.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                isZan = false;
                                Drawable drawable = ContextCompat.getDrawable(CommentInformationActivity.this, R.drawable.icon_take_prize);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                txtTakePrize.setCompoundDrawables(drawable, null, null, null);
                            }
                        }
                    }
                });
    }
}
