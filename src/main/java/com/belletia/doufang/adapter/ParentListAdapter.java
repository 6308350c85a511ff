/*
 * Shows each SonListEntity as a row for its son user, with head image, nickname, phone and
 * creation time, above a nested vertical list of that entity's grandson users drawn by
 * SonListAdapter. Tapping the head image opens MineHomeActivity for the son's user ID. Every bind
 * gives the nested RecyclerView a new layout manager and a new adapter, so a recycled row never
 * keeps another entry's grandson list.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.SonListEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.module.mine.MineHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ParentListAdapter extends BaseQuickAdapter<SonListEntity, BaseViewHolder> {

    public ParentListAdapter(List<SonListEntity> list) {
        super(R.layout.item_parent_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, SonListEntity sonListEntity) {
        TextView txtUserPhone = helper.itemView.findViewById(R.id.txt_user_phone);
        CircleImageView ivUserHead = helper.itemView.findViewById(R.id.iv_user_head);
        TextView txtUserName = helper.itemView.findViewById(R.id.txt_user_name);
        TextView txtCreateTime = helper.itemView.findViewById(R.id.txt_create_time);
        RecyclerView sonList = helper.itemView.findViewById(R.id.sonList);

        // getSon must return a user, since each view below is filled from its fields.
        UserEntity son = sonListEntity.getSon();

        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(son.getUser_HeadImg()), ivUserHead, R.drawable.icon_default_head);
        txtUserName.setText(son.getUser_NikeName());
        txtUserPhone.setText(son.getUser_Phone());
        txtCreateTime.setText(son.getUser_CreateTime());

        initSonList(sonList, sonListEntity.getGrandson());
        // The listener is replaced on each bind and captures this bind's son, so a recycled row
        // opens the profile of the user it shows now.
        ivUserHead.setOnClickListener(v -> {
            MineHomeActivity.showMineHomeActivity(getContext(), son.getUser_ID());
        });
    }

    /**
     * A new layout manager and adapter are set on every call, replacing whatever the recycled
     * nested list held before.
     */
    private void initSonList(RecyclerView view, ArrayList<UserEntity> list) {
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(new SonListAdapter(list));
    }
}
