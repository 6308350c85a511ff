/*
 * Binds one row per FansItemEntity with an avatar, a nickname and a phone, and picks which group
 * of entity fields to read from the ListType given at construction. The same type decides which
 * user id an avatar tap passes to MineHomeActivity. Load-more paging comes from implementing
 * LoadMoreModule.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.manager.LoggerManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.FansItemEntity;
import com.belletia.doufang.enums.ListType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;

import java.util.List;

public class FansListAdapter extends BaseQuickAdapter<FansItemEntity, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set once in the constructor. Both the displayed fields and the avatar tap target branch on
     * it, so one adapter instance serves one kind of list.
     */
    private ListType type;

    public FansListAdapter(List<FansItemEntity> data,ListType type) {
        super(R.layout.item_fans,data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder holder, FansItemEntity entity) {
        TextView txtMemberStatus = holder.itemView.findViewById(R.id.txt_member_status);
        CircleImageView ivUserHead = holder.itemView.findViewById(R.id.iv_user_head);
        TextView txtUserName = holder.itemView.findViewById(R.id.txt_user_name);
        // ListType.我的粉丝 reads the FS-prefixed fields, ListType.我关注的 the GZ-prefixed ones and
        // ListType.匹配用户 the User_-prefixed ones. A null name or phone becomes an empty string, so
        // a recycled row never keeps the previous user's text.
        if(type== ListType.我的粉丝){
            GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(entity.getFSHeadImg()),ivUserHead,R.drawable.icon_default_head);
            txtUserName.setText(entity.getFSNikeName()!=null?entity.getFSNikeName():"");
            txtMemberStatus.setText(entity.getFSPhone()!=null?entity.getFSPhone():"");
        }else if(type==ListType.我关注的){
            GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(entity.getGZHeadImg()),ivUserHead,R.drawable.icon_default_head);
            txtUserName.setText(entity.getGZNikeName()!=null?entity.getGZNikeName():"");
            txtMemberStatus.setText(entity.getGZPhone()!=null?entity.getGZPhone():"");
        }else if(type==ListType.匹配用户){
            GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(entity.getUser_HeadImg()),ivUserHead,R.drawable.icon_default_head);
            txtUserName.setText(entity.getUser_NikeName()!=null?entity.getUser_NikeName():"");
            txtMemberStatus.setText(entity.getUser_Phone()!=null?entity.getUser_Phone():"");
        }

        // The listener is replaced on every bind, so the lambda captures the entity now shown in
        // this recycled row. For ListType.我的粉丝 it opens FollowLike_UserID, for ListType.我关注的
        // FollowLike_OtherID, and for any other type, ListType.匹配用户 included, User_ID.
        ivUserHead.setOnClickListener(v->{
            if(type==ListType.我的粉丝){
                LoggerManager.d("user_id粉丝did= "+entity.getFollowLike_OtherID());
                MineHomeActivity.showMineHomeActivity(getContext(),entity.getFollowLike_UserID());
            }else if(type==ListType.我关注的){
                LoggerManager.d(" user_id关注id= "+entity.getFollowLike_UserID());
                MineHomeActivity.showMineHomeActivity(getContext(),entity.getFollowLike_OtherID());
            }else{
                MineHomeActivity.showMineHomeActivity(getContext(),entity.getUser_ID());
            }
        });
    }

}
