/*
 * Binds each comment row with avatar, user name, star rating, text and a three-column grid of
 * attached images, masking avatar and name when the comment is anonymous. convert stores the bound
 * row's views in instance fields and then calls initImage, which reads imageList from those
 * fields, so it must run after they are set. Tapping an image opens it in a full-screen viewer.
 */
package com.belletia.doufang.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.util.SizeUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.library.common.widget.RatingBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.widget.CustomImageViewerPopup;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentItemEntity, BaseViewHolder> implements LoadMoreModule {

    TextView tvContent;
    CircleImageView ivUserHead;
    TextView txtUserName;

    RatingBarView ratingBar;

    /**
     * imageList is reassigned on every bind and read by initImage during the same call.
     */
    RecyclerView imageList;

    public CommentListAdapter(List<CommentItemEntity> list) {
        super(R.layout.item_comment_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemEntity commentItemEntity) {
        // All five views are looked up before initImage runs, because it uses the imageList field
        // set here.
        ivUserHead = helper.findView(R.id.iv_user_head);
        txtUserName = helper.findView(R.id.txt_user_name);
        ratingBar = helper.findView(R.id.rating_bar);
        imageList = helper.findView(R.id.image_list);
        tvContent = helper.findView(R.id.tv_content);

        //初始化图片
        initImage(commentItemEntity.getComment_Imgs());

        //用户头像
        GlideManager.loadCircleImg(commentItemEntity.getComment_IsNiMing() == 1 ? "" : ImageUrlHelper.buildImageUrl(commentItemEntity.getComment_UserHeadImg()), ivUserHead, R.drawable.icon_default_head);

        // Anonymous comments get a null listener, clearing any profile tap left from a recycled
        // row; others open the author's profile.
        ivUserHead.setOnClickListener(commentItemEntity.getComment_IsNiMing() == 1 ? null : view -> MineHomeActivity.showMineHomeActivity(getContext(), commentItemEntity.getComment_UserID()));

        //用户名
        txtUserName.setText(commentItemEntity.getComment_UserName());

        // The real name is written first and replaced here when the anonymous flag is 1, so the
        // anonymous label always wins for such comments.
        if (commentItemEntity.getComment_IsNiMing() == 1) {
            txtUserName.setText("匿名用户");
        }

        //评分
        ratingBar.setStar(commentItemEntity.getComment_Stars());

        tvContent.setText(commentItemEntity.getComment_Content());

    }

    //初始化图片
    private void initImage(String imgsJson) {
        // The JSON is parsed again on every bind into one entry per attached image.
        List<CommentImgs> imgList = new Gson().fromJson(imgsJson, new TypeToken<List<CommentImgs>>() {}.getType());
        imageList.setLayoutManager(new GridLayoutManager(getContext(),3));
        // Recycled rows keep their decorations, so the spacing decoration is added only once;
        // adding it on each bind would widen the gaps each time.
        if (imageList.getItemDecorationCount() == 0) {
            imageList.addItemDecoration(new GridSpaceItemDecoration(3, SizeUtil.dp2px(10.0F), false));
        }
        // A new adapter per bind means the grid shows only this comment's images, loaded with
        // house_image3 as fallback.
        imageList.setAdapter(new BaseQuickAdapter<CommentImgs, BaseViewHolder>(R.layout.item_comment_image, imgList) {
            @Override
            protected void convert(BaseViewHolder helper, CommentImgs commentImgs) {
                ImageView imageView = helper.findView(R.id.iv_image);
                GlideManager.loadImg(ImageUrlHelper.buildImageUrl(commentImgs.getUrl()),imageView,R.drawable.house_image3);
                // The viewer shows just the tapped image, with indicator, placeholder and save
                // button hidden, and is destroyed on dismiss.
                imageView.setOnClickListener(v -> {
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

}
