/*
 * Lists UserEntity search results with head image, nickname, phone, WeChat ID and a follow toggle.
 * The toggle label comes from isGuanZhu, and tapping it calls followLike, which sends a follow
 * request for the logged-in user and this row's user. followLike then stores the returned state on
 * the entity and redraws that row. Tapping the head image opens MineHomeActivity for the user.
 */
package com.belletia.doufang.adapter;

import android.view.View;
import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.AttentionType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    public SearchUserAdapter(List<UserEntity> list) {
        super(R.layout.item_search_user, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UserEntity userEntity) {
        CircleImageView ivUserHead = baseViewHolder.findView(R.id.iv_user_head);
        TextView txtUserName = baseViewHolder.findView(R.id.txt_user_name);
        TextView txtUserPhone = baseViewHolder.findView(R.id.txt_user_phone);
        TextView txtUserWechat = baseViewHolder.findView(R.id.txt_user_wechat);
        TextView txtAttentionState = baseViewHolder.findView(R.id.txt_attention_state);


        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(userEntity.getUser_HeadImg()), ivUserHead, R.drawable.icon_default_head);
        int isGuanZhu = userEntity.getIsGuanZhu();//是否已关注 0 未关注 1 已关注
        txtUserName.setText(userEntity.getUser_NikeName());
        txtUserPhone.setText(userEntity.getUser_Phone());
        txtUserWechat.setText(userEntity.getUser_WeChat());
        // Only 0 shows 关注; 1 or any other non-zero value shows 取消关注.
        txtAttentionState.setText(isGuanZhu == 0 ? "关注" : "取消关注");

        txtAttentionState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not at bind time, so the redraw
                // targets the row's current place.
                followLike(baseViewHolder.getLayoutPosition(), userEntity);
            }
        });

        ivUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineHomeActivity.showMineHomeActivity(getContext(), userEntity.getUser_ID());
            }
        });
    }


    /**
     * The same request with the same attention code is sent whether the row shows follow or
     * unfollow, and the new state comes only from the Integer in the response's Result. For
     * example, a Result of 1 makes the row redraw with 取消关注.
     */
    public void followLike(final int position, final UserEntity userEntity) {
        ApiRepository.getInstance().followLike(App.getInstance().getLoginUserId(), userEntity.getUser_ID(), "" + AttentionType.关注用户.getCode())
                .subscribe(new FastLoadingObserver<BaseEntity<Integer>>("") {
                    @Override
                    public void _onNext(BaseEntity<Integer> integerBaseEntity) {
                        ToastUtil.show(integerBaseEntity.Message);
                        Integer isAttention = integerBaseEntity.Result;
                        userEntity.setIsGuanZhu(isAttention);
                        //刷新数据
                        notifyItemChanged(position);
                    }
                });
    }


}
