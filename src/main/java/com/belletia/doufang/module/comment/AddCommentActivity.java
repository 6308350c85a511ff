/*
 * Composes a new top-level comment on a goods item, with a star rating, an anonymity flag and up
 * to nine attached pictures. The title bar's right text starts submission. With pictures selected,
 * it first uploads them, turns the returned resources into a JSON list and then calls
 * addGoodsComment. Without pictures, it calls addGoodsComment directly. The paths list is shared
 * by the picker callback, the image grid adapter and the upload, and isReqing blocks a second
 * submit while a request chain is running.
 */
package com.belletia.doufang.module.comment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.RatingBarView;
import com.aries.ui.view.title.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.UploadImageAdapter;
import com.belletia.doufang.adapter.onAddPicClickListener;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddCommentActivity extends FastTitleActivity implements onAddPicClickListener {
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.comment_image)
    RecyclerView commentImage;
    @BindView(R.id.rating_bar)
    RatingBarView ratingBar;
    @BindView(R.id.rb_anonymity)
    CheckBox rbAnonymity;
    private ImagePickerHelper mImagePickerHelper;
    private UploadImageAdapter imageAdapter;
    private List<String> paths;
    private String goodsId;
    private boolean isReqing;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {

        // Goods ID of the item being commented on; it is sent as the first argument of every
        // submit.
        goodsId = getIntent().getStringExtra("id");
        mImagePickerHelper = new ImagePickerHelper(mContext);
        commentImage.setLayoutManager(new GridLayoutManager(this, 3));
        commentImage.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this, 5), false));

        // The list is created only when it is still null, so paths that were already picked are
        // kept.
        if (paths == null) {
            paths = new ArrayList<>();
        }

        // The adapter receives the paths list itself. onAddPicClick adds to that same list and
        // then notifies the adapter, and the cap of 9 matches the limit used there.
        imageAdapter = new UploadImageAdapter(this, 9, paths, R.drawable.icon_add_image);
        imageAdapter.setonAddPicClickListener(this);
        commentImage.setAdapter(imageAdapter);
    }

    private void uploadImage(List paths) {
        // Sends every picked path in one request under the "COMMENT" tag.
        ApiRepository.getInstance().uploadFiles("COMMENT", "image/png",paths)
                .compose(this.<BaseEntity<List<ResourceEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<ResourceEntity>>>(null) {
                    @Override
                    public void _onNext(BaseEntity<List<ResourceEntity>> listBaseEntity) {
                        // If Status is not 1 or the result is empty, no comment is sent at all and
                        // the submit button works again.
                        if (listBaseEntity.Status == 1 && listBaseEntity.Result.size() > 0) {
                            List<CommentImgs> commentImgs = new ArrayList<>();

                            for (ResourceEntity resourceEntity:listBaseEntity.Result) {
                                // Each uploaded file gets a fresh random ID next to its name and
                                // short path. CommentInformationActivity.initImage later parses
                                // this same list back out of the comment's image field.
                                commentImgs.add(new CommentImgs(UUID.randomUUID().toString(),resourceEntity.getFileName(),resourceEntity.getShortPath()));
                            }
                            Gson gson = new GsonBuilder().create();
                            // The JSON array travels in the fileShortPath argument; for example,
                            // two uploaded files give a two-element array.
                            addGoodsComment(gson.toJson(commentImgs));
                        } else {
                            isReqing = false;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        isReqing = false;
                    }
                });
    }

    private void addGoodsComment(String fileShortPath) {
        // A null second argument makes this a top-level comment, while the reply screens pass the
        // parent comment's ID there. The checkbox maps to 1 or 0, and the star count comes
        // straight from the rating bar.
        ApiRepository.getInstance().addGoodsComment(goodsId, null, rbAnonymity.isChecked() ? 1 : 0, ratingBar.getStarCount(), edtContent.getText().toString(), fileShortPath)
                .compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity>(null) {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        ToastUtil.show(baseEntity.Message);
                        if (baseEntity.Status == 1) {
                            // The OperateType event is posted only after a successful submit,
                            // right after finish is requested.
                            finish();
                            EventBus.getDefault().post(OperateType.添加评论);
                        }
                        // Cleared once the server has answered the comment request, or below when
                        // the request fails.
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
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("评论")
                .setLeftText("取消")
                .setRightText("发表")
                .setDividerVisible(true);

        titleBar.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while an earlier submission is still running.
                if (isReqing) {
                    return;
                }
                // Text that is only whitespace counts as empty. It just shows a prompt and leaves
                // isReqing false.
                if (!edtContent.getText().toString().trim().isEmpty()) {
                    isReqing = true;
                    if (paths != null && paths.size() > 0) {
                        //调用上传图片方法
                        uploadImage(paths);
                    } else {
                        addGoodsComment(null);
                    }
                } else {
                    ToastUtil.show("请输入评论内容");
                }
            }
        });

    }

    @Override
    public int getContentLayout() {
        return R.layout.add_comment_layout;
    }

    @Override
    public void onAddPicClick() {

        // Asks only for the remaining slots; for example, with 4 pictures chosen the picker allows
        // 5 more. Request code 1000 ties the callback to this call.
        mImagePickerHelper.selectPictureAndVideo(1000, 9 - paths.size(), (requestCode, photoList) -> {
            // A cancelled or empty pick leaves the list unchanged.
            if (photoList == null || photoList.size() == 0) return;
            if (requestCode == 1000) {
                paths.addAll(photoList);
                imageAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded to the helper from here; the helper invokes the picker callback
        // given in onAddPicClick.
        if (mImagePickerHelper != null) mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
    }
}
