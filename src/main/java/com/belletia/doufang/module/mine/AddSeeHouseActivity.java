/*
 * Form screen for adding a house-viewing record. The customer and the house are picked on separate
 * list screens started for a result, the time comes from a dialog picker, and the remark is free
 * text. Confirm checks that customer, house and time are set, then submits them with the remark.
 * On a successful response it posts OperateType.添加带看记录 on the default EventBus and closes. The two
 * entity fields stay null until onActivityResult fills them, and checkInput guards addSeeHouse
 * against that state.
 */
package com.belletia.doufang.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.DateUtils;
import com.aries.library.common.util.ToastUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.module.mine.customer.CustomerListActivity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增带看
 */
public class AddSeeHouseActivity extends FastTitleActivity {

    @BindView(R.id.txt_select_customer)
    TextView txtSelectCustomer;
    @BindView(R.id.txt_select_house)
    TextView txtSelectHouse;
    @BindView(R.id.txt_select_time)
    TextView txtSelectTime;
    @BindView(R.id.edt_remark)
    EditText edtRemark;
    @BindView(R.id.txt_confirm)
    RadiusTextView txtConfirm;

    /**
     * Set only by onActivityResult from the "data" extra; null means no customer has been chosen
     * yet.
     */
    private CustomersItemEntity customersItemEntity;
    /**
     * Set only by onActivityResult from the "house" extra; null means no house has been chosen
     * yet.
     */
    private GoodsEntity goodsEntity;


    @Override
    public int getContentLayout() {
        return R.layout.add_see_house_info_layout;
    }

    /**
     * The remark is optional and may be empty; it is sent exactly as typed.
     */
    private String getRemark(){
        return edtRemark.getText().toString();
    }

    /**
     * The label text is the submitted time, written only by the picker callback in
     * DateUtils.getTime format, and empty until a date is picked.
     */
    private String getSelectTime(){
        return txtSelectTime.getText().toString();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
       titleBar.setTitleMainText("添加带看");
    }

    private void addSeeHouse(){
        // Runs only after checkInput, so both entities are non-null and the time text is non-empty
        // here.
        ApiRepository.getInstance().addSeeHouse(goodsEntity.getGoods_ID(), customersItemEntity.getCustomer_ID(), getSelectTime(), getRemark())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交数据...") {
                    @Override
                    public void _onNext(BaseEntity list) {
                        // The server message is toasted whether or not the call succeeded.
                        ToastUtil.show(list.Message);
                        // On failure the screen stays open with its selections, so the user can
                        // submit again; only success notifies listeners and closes.
                        if(list.isSuccess()){
                            EventBus.getDefault().post(OperateType.添加带看记录);
                            finish();
                        }
                    }
                });
    }

    @OnClick({R.id.txt_confirm, R.id.txt_select_time, R.id.txt_select_customer, R.id.txt_select_house})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_confirm:
                // 检测输入
                checkInput();
                break;
            case R.id.txt_select_customer:
                // 选择客户
                CustomerListActivity.showCustomerListActivityForResult(this, CodeType.选择客户);
                break;
            case R.id.txt_select_house:
                // 选择房源
                PropertyListActivity.showPropertyListActivityForResult(this, CodeType.选择房源);
                break;
            case R.id.txt_select_time:
                // 选择时间
                showSelectTime();
                break;
        }
    }

    private void checkInput() {
        // The checks run customer, then house, then time; the first missing value shows its toast
        // and stops, and the remark is never checked.
        if(customersItemEntity == null){
            ToastUtil.show("请选择客户");
            return;
        }
        if(goodsEntity == null){
            ToastUtil.show("请选择商品");
            return;
        }
        if(TextUtils.isEmpty(getSelectTime())){
            ToastUtil.show("请选择时间");
            return;
        }
        addSeeHouse();
    }

    private void showSelectTime() {
        // The callback formats the picked date into the time label, which getSelectTime later
        // reads back as the value to submit.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {//选中事件回调
            txtSelectTime.setText(DateUtils.getTime(date));
        }).isDialog(true)
                .setCancelColor(ContextCompat.getColor(this, R.color.color_6762F0))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_6762F0))
                .build();
        pvTime.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or non-OK return is ignored, so any earlier selection stays in place.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CodeType.选择房源.getCode()) {
                // 选择房源
                goodsEntity = (GoodsEntity) data.getSerializableExtra("house");
                txtSelectHouse.setText(goodsEntity.getGoods_Name());
            } else if (requestCode == CodeType.选择客户.getCode()) {
                // 选择客户
                customersItemEntity = (CustomersItemEntity) data.getSerializableExtra("data");
                txtSelectCustomer.setText(customersItemEntity.getCustomer_Name());
            }
        }
    }
}
