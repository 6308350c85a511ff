/*
 * Binds each main comment row: circular avatar, user name, comment text and a month-day date, with
 * the avatar and name masked when the comment is anonymous. convert reads the views of the row
 * being bound into instance fields and fills them from one CommentItemEntity.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.CommentItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;

import java.text.SimpleDateFormat;
import java.util.List;

//主评论 adapter
public class CommentItemAdapter extends BaseQuickAdapter<CommentItemEntity, BaseViewHolder> implements LoadMoreModule {

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    TextView tvContent;
    TextView tvDate;
    CircleImageView ivUserHead;
    TextView txtUserName;

    public CommentItemAdapter(List<CommentItemEntity> list) {
        super(R.layout.item_comment_infolist_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemEntity commentItemEntity) {
        tvContent = helper.findView(R.id.tv_content);
        tvDate = helper.findView(R.id.tat_date);
        ivUserHead = helper.findView(R.id.iv_user_head);
        txtUserName = helper.findView(R.id.txt_user_name);

        //用户头像
        GlideManager.loadCircleImg(commentItemEntity.getComment_IsNiMing() == 1 ? "" : ImageUrlHelper.buildImageUrl(commentItemEntity.getComment_UserHeadImg()), ivUserHead, R.drawable.icon_default_head);

        // An anonymous flag of 1 sets a null click listener, clearing any profile tap left on a
        // recycled row; other comments open the author's profile.
        ivUserHead.setOnClickListener(commentItemEntity.getComment_IsNiMing() == 1 ? null : view -> MineHomeActivity.showMineHomeActivity(getContext(), commentItemEntity.getComment_UserID()));

        //用户名
        txtUserName.setText(commentItemEntity.getComment_UserName());

        // The real name is set first and then overwritten here for anonymous comments, so the
        // fixed anonymous label wins.
        if (commentItemEntity.getComment_IsNiMing() == 1) {
            txtUserName.setText("匿名用户");
        }


        tvContent.setText(commentItemEntity.getComment_Content());
        // Dates show only month and day, for example 03-05.
        tvDate.setText(dateFormat.format(commentItemEntity.getComment_CreateTime()));

    }
}
