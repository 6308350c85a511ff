/*
 * Shows one customer's profile and their record history, starting from the customer passed in the
 * launching intent under "data". initView fills the header views and binds an empty record list to
 * the adapter, and loadData fills that list from the server. The customersItemEntity field is
 * shared by every action: editing, dialling, copying and adding records all read it, and
 * getCustomerInfo replaces it. OperateType events from EventBus trigger either a record reload or
 * a profile refresh.
 */
package com.belletia.doufang.module.mine.customer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.widget.CircleImageView;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.CustomerRecordLisAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.enums.ClickItemType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.pop.CallPhonePop;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerInfoActivity extends FastTitleActivity {

    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.txt_user_name)
    TextView txtUserName;
    @BindView(R.id.txt_phone)
    TextView txtPhone;
    @BindView(R.id.txt_customer_status)
    TextView txtCustomerStatus;
    @BindView(R.id.txt_classify)
    TextView txtClassify;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_copy)
    RadiusTextView txtCopy;
    @BindView(R.id.txt_tel_phone)
    RadiusTextView txtTelPhone;

    /**
     * The customer on screen. It comes from the intent in initView and is replaced whenever
     * getCustomerInfo succeeds, so it must be non-null before loadData or any click handler runs.
     */
    private CustomersItemEntity customersItemEntity;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps the same reference.
     */
    private ArrayList<RecordItemEntity> recordItemEntities;
    private CustomerRecordLisAdapter customerRecordLisAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_customer_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The caller puts a serializable CustomersItemEntity under "data". Without it this is
        // null, and initCustomerInfo below fails on its first getter.
        customersItemEntity = (CustomersItemEntity) getIntent().getSerializableExtra("data");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordItemEntities = new ArrayList<>();
        customerRecordLisAdapter = new CustomerRecordLisAdapter(recordItemEntities);
        recyclerView.setAdapter(customerRecordLisAdapter);

        initCustomerInfo(customersItemEntity);
    }

    /**
     * Takes the entity as a parameter so it can draw both the first data and the refreshed data
     * from getCustomerInfo.
     */
    private void initCustomerInfo(CustomersItemEntity customersItemEntity) {
        // The stored head image path is turned into a full URL, and the default head drawable is
        // the fallback image.
        GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(customersItemEntity.getCustomer_HeadImg()),ivUserHead,R.drawable.icon_default_head);
        txtUserName.setText(customersItemEntity.getCustomer_Name());
        txtCustomerStatus.setText(customersItemEntity.getCustomer_State());
        txtPhone.setText(customersItemEntity.getCustomer_Phone());
        // Customer_Type 0 shows 求购; every other value, not only 1, shows 求租.
        txtClassify.setText(customersItemEntity.getCustomer_Type()==0?"求购":"求租");
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("客户信息");
        titleBar.setRightText("编辑")
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editInfo();
                    }
                });
    }

    private void editInfo(){
        // Passes the current field, so after a refresh the editor gets the latest data.
        EditCustomerActivity.showEditCustomerActivity(this,customersItemEntity);
    }

    @Override
    public void loadData() {
        // Page 1 with a page size of 999999 asks for all records in a single request, so this
        // screen does no paging.
        ApiRepository.getInstance().getCustomerRecordList(customersItemEntity.getCustomer_ID(),1,999999)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<List<RecordItemEntity>>>("查询信息") {
                    @Override
                    public void _onNext(BaseEntity<List<RecordItemEntity>> model) {
                        // The response replaces the list rather than being appended, so a reload
                        // after a new record does not duplicate entries.
                        recordItemEntities.clear();
                        recordItemEntities.addAll(model.Result);
                        customerRecordLisAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Fetches the customer again by ID and redraws the header; the record list is left as it is.
     */
    private void getCustomerInfo(){
        ApiRepository.getInstance().getCustomerInfo(customersItemEntity.getCustomer_ID())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<CustomersItemEntity>>(null) {
                    @Override
                    public void _onNext(BaseEntity<CustomersItemEntity> model) {
                        // The field takes the fresh data, so editing, calling and adding records
                        // use it too.
                        customersItemEntity = model.Result;
                        initCustomerInfo(customersItemEntity);
                    }
                });
    }

    @OnClick({R.id.txt_copy, R.id.txt_tel_phone, R.id.txt_add_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_copy://复制微信
                copyWechat();
                break;
            case R.id.txt_tel_phone://电话
                showCallPhone();
                break;
            case R.id.txt_add_record:
                AddCustomerRecordActivity.showAddCustomerRecordActivity(this,customersItemEntity);
                break;
        }
    }

    private void showCallPhone(){
        // The popup reports which item was clicked. Only 确认 goes on to the call, and any other
        // choice does nothing here.
        CallPhonePop callPhonePop = new CallPhonePop(this, clickItemType -> {
            if (clickItemType==ClickItemType.确认){
                callPhone(customersItemEntity.getCustomer_Phone());
            }
        });
        new XPopup.Builder(mContext)
                .asCustom(callPhonePop)
                .show();

    }
    /**
     * The call is first logged with addCall, keyed by the customer's user ID rather than the
     * phone. The dialer opens only if that request reports success, so a failed log means no dial.
     */
    private void callPhone(String user_phone){
        ApiRepository.getInstance().addCall(customersItemEntity.getCustomer_UserID())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("") {
                    @Override
                    public void _onNext(BaseEntity entity) {
                        if (entity.isSuccess())
                            tel(user_phone);

                    }
                });
    }

    public void tel(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in but does not start the call, so
        // no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }
    /**
     * Both subscribers take OperateType, so EventBus hands every such event to both, and each
     * filters for its own constant. This one reloads the records after 添加客户记录.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType type) {
        if (type== OperateType.添加客户记录)
            loadData();
    }


    /**
     * Refreshes the header after 客户添加, which is the same constant the customer list reloads on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCustomerInfo(OperateType type) {
        if (type== OperateType.客户添加)
        getCustomerInfo();
    }


    private void copyWechat() {
        // The customer has no WeChat field: their WeChat is found by their phone number.
        String wechat = customersItemEntity.getCustomer_Phone();
        // The toast is shown right after the copy call, with no check of its outcome.
        FastUtil.copyToClipboard(this,wechat);
        ToastUtil.show("复制成功");
    }
}
