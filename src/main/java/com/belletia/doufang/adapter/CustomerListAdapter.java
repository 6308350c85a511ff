/*
 * Binds each customer row: circular avatar, name, phone, request type and creation time, taken
 * from one CustomersItemEntity. convert looks up the row's views into instance fields and fills
 * them directly.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.widget.CircleImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.util.List;

public class CustomerListAdapter extends BaseQuickAdapter<CustomersItemEntity, BaseViewHolder> implements LoadMoreModule {


    TextView txtPhone;
    TextView txtUserName;
    TextView txtType;
    TextView txtDate;

    CircleImageView circleImageView;

    public CustomerListAdapter(List<CustomersItemEntity> list) {
        super(R.layout.item_customer, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomersItemEntity customersItemEntity) {
        // Views are looked up again on each bind because rows are recycled and the fields hold
        // only the row being bound.
        txtDate = helper.findView(R.id.txt_date);
        txtPhone = helper.findView(R.id.txt_user_phone);
        txtUserName = helper.findView(R.id.txt_user_name);
        txtType = helper.findView(R.id.txt_custom_type);
        circleImageView = helper.findView(R.id.iv_user_head);

        // The avatar path is joined to the base URL; if the load fails, the default head drawable
        // is shown.
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(customersItemEntity.getCustomer_HeadImg()),
                                    circleImageView,
                                    R.drawable.icon_default_head);

        txtUserName.setText(customersItemEntity.getCustomer_Name());
        // A type of 0 shows the first label; any other value shows the second.
        txtType.setText(customersItemEntity.getCustomer_Type() == 0 ? "求购" : "求租");
        txtPhone.setText(customersItemEntity.getCustomer_Phone());
        // Creation time is shown exactly as the stored string, with no date formatting.
        txtDate.setText(customersItemEntity.getCustomer_CreateTime());

    }
}
