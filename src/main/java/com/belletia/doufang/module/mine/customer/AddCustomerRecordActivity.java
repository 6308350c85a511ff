/*
 * Form for adding a customer follow-up record. The user picks a time from a date picker and a
 * method from a three-item bottom list, types content, and may attach up to nine images or videos.
 * The title bar's save text runs checkInput, which validates content, time and type and then calls
 * uploadFiles. Picked files are uploaded first, and the returned names and short paths become
 * commentImgs; in every case postAddCustomerSustain then builds a RecordItemEntity from the form
 * and posts it. On success the screen closes and an OperateType event is posted on EventBus.
 */
package com.belletia.doufang.module.mine.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.DateUtils;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.validation.Rule;
import com.aries.library.common.validation.ValidationError;
import com.aries.library.common.validation.ValidationListener;
import com.aries.library.common.validation.Validator;
import com.aries.ui.view.title.TitleBarView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.UploadImageAdapter;
import com.belletia.doufang.adapter.onAddPicClickListener;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.CommentImgs;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.RecordItemEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AddCustomerRecordActivity extends FastTitleActivity implements onAddPicClickListener {
    @BindView(R.id.txt_select_time)
    TextView txtSelectTime;
    @BindView(R.id.txt_select_type)
    TextView txtSelectType;
    @BindView(R.id.edt_content)
    EditText edtContent;
    @BindView(R.id.comment_image)
    RecyclerView commentImage;
    /**
     * Rebuilt on every checkInput call, so rules do not pile up across repeated save taps.
     */
    private Validator validator;
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Local paths of the picked media, shared with imageAdapter. The grid shows this list and
     * onAddPicClick appends to it.
     */
    private List<String> paths;
    private UploadImageAdapter imageAdapter;
    private CustomersItemEntity customersItem;
    /**
     * Null until an upload succeeds. buildParam serialises it with Gson, which turns a null list
     * into the JSON text null.
     */
    private List<CommentImgs> commentImgs;
    /**
     * Starts the screen with the customer passed as a Serializable extra under "customer".
     * initView reads it back, and buildParam needs its customer ID.
     */
    public static void showAddCustomerRecordActivity(Context context, CustomersItemEntity customersItemEntity) {
        Intent intent = new Intent(context, AddCustomerRecordActivity.class);
        intent.putExtra("customer", customersItemEntity);
        context.startActivity(intent);
    }

    private String getSelectTime() {
        return txtSelectTime.getText().toString();
    }

    private String getSelectType() {
        return txtSelectType.getText().toString();
    }

    @Override
    public int getContentLayout() {
        return R.layout.add_customer_record_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mImagePickerHelper = new ImagePickerHelper(mContext);
        commentImage.setLayoutManager(new GridLayoutManager(this, 3));
        commentImage.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this, 5), false));
        // paths is created only when absent, so an existing list is kept.
        if (paths == null) {
            paths = new ArrayList<>();
        }
        customersItem=(CustomersItemEntity)getIntent().getSerializableExtra("customer");
        // The adapter caps the grid at nine items and shows the add-image drawable as the add
        // tile.
        imageAdapter = new UploadImageAdapter(this, 9, paths, R.drawable.icon_add_image);
        imageAdapter.setonAddPicClickListener(this);
        commentImage.setAdapter(imageAdapter);

    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("添加客户维系").setRightText("保存")
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkInput();
                    }
                }).setDividerVisible(true);
    }

    @Override
    public void onAddPicClick() {
        // Asks for at most 9 minus the count already picked. For example, with 4 picked, 5 more
        // may be chosen.
        mImagePickerHelper.selectPictureAndVideo(1000, 9 - paths.size(), new ImagePickerHelper.ImagePickerCallback() {
            @Override
            public void onImagePickerResultCallback(int requestCode, List<String> result) {
                if (result == null || result.size() == 0) return;
                // The request code must match the 1000 passed above before results are added to
                // the grid.
                if (requestCode == 1000) {
                    paths.addAll(result);
                    imageAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @OnClick({R.id.txt_select_time, R.id.txt_select_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_select_time:
                showSelectTime();
                break;
            case R.id.txt_select_type:
                showSelectPop();
                break;
            default:
                break;
        }
    }

    private void showSelectTime() {
        new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // DateUtils.getTime formats the picked date. buildParam sends this text as
                // Sustain_CreateTime.
                txtSelectTime.setText(DateUtils.getTime(date));
            }
        }).isDialog(true)
                .setCancelColor(ContextCompat.getColor(this, R.color.color_6762F0))
                .setSubmitColor(ContextCompat.getColor(this, R.color.color_6762F0))
                .build().show();
    }

    private void showSelectPop() {
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asBottomList("维系方式", new String[]{"线上沟通", "电话联系", "登门拜访"}, null, 0, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        txtSelectType.setText(text);
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to ImagePickerHelper so that it can deliver picked files to its
        // callback.
        if (mImagePickerHelper != null)
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);

    }

    private void uploadFiles(List<String> filePaths) {
        // With no files, the record is posted straight away and commentImgs keeps whatever it
        // held.
        if (filePaths == null || filePaths.size() == 0) {
            postAddCustomerSustain();
        } else {
            ApiRepository.getInstance().uploadFiles("CustomerSustain", filePaths)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<List<ResourceEntity>>>("上传图片...") {
                        @Override
                        public void _onNext(BaseEntity<List<ResourceEntity>> filesList) {
                            // When Status is not 1 or the result list is empty, nothing is posted
                            // and a failure toast is shown. Result is dereferenced without a null
                            // check.
                            if (filesList.Status == 1&&filesList.Result.size()>0) {
                                // Each upload builds a fresh list, replacing earlier results.
                                // Every file gets a random UUID as its ID.
                                commentImgs=new ArrayList<>();
                                for(ResourceEntity entity:filesList.Result){
                                    commentImgs.add(new CommentImgs(UUID.randomUUID().toString(),entity.getFileName(),entity.getShortPath()));
                                }
                                postAddCustomerSustain();
                            } else {
                                ToastUtil.show("上传失败");
                            }
                        }
                    });
        }
    }

    private void postAddCustomerSustain() {
        ApiRepository.getInstance()
                .postAddCustomerSustain(buildParam())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("...") {
                    @Override
                    public void _onNext(BaseEntity baseEntity) {
                        // The server message is shown whether or not the post succeeded.
                        ToastUtil.show(baseEntity.Message);
                        if(baseEntity.isSuccess()){
                            finish();
                            EventBus.getDefault().post(OperateType.添加客户记录);
                        }
                    }
                });
    }

    private RecordItemEntity buildParam() {
        RecordItemEntity entity = new RecordItemEntity();
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        entity.setSustain_CreateTime(txtSelectTime.getText().toString());
        entity.setSustain_Type(txtSelectType.getText().toString());
        entity.setSustain_UserID(userInfo.getUser_ID());
        entity.setSustain_Con(edtContent.getText().toString());
        entity.setSustain_CustomerID(customersItem.getCustomer_ID());
        entity.setSustain_ID("");
        // Images travel as one JSON string of CommentImgs entries, not as separate fields.
        entity.setSustain_Imgs(new GsonBuilder().create().toJson(commentImgs));
        return entity;
    }

    private void checkInput() {
        validator = new Validator();
        // Only the content field goes through Validator. Time and type are TextViews filled by
        // pickers, so onValid checks them by hand.
        validator.add(Rule.with(edtContent).required("内容"));
        validator.setValidatorListener(new ValidationListener() {
            @Override
            public void onValid() {
                // Time is checked before type, and each check stops at the first empty one.
                if(TextUtils.isEmpty(getSelectTime())){
                    ToastUtil.show("请选择时间");
                    return;
                }
                if(TextUtils.isEmpty(getSelectType())){
                    ToastUtil.show("请选择维系方式");
                    return;
                }
                // paths is passed whole; an empty list skips the upload.
                uploadFiles(paths);
            }

            @Override
            public void onInValid(List<ValidationError> errors) {
                // Only the first message of the first error is shown, and focus moves to that
                // field.
                for (ValidationError error : errors) {
                    Iterator<String> it = error.errorMessages().keySet().iterator();
                    if (it.hasNext()) {
                        String firstKey = it.next();
                        String firstError = error.errorMessages().get(firstKey);
                        error.view().requestFocus();
                        ToastUtil.show(firstError);
                        break;
                    }
                }
            }
        });
        validator.validate();
    }
}
