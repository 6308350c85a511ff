/*
 * Creates a new customer record or edits one passed in the launch intent, then submits it to the
 * server. initView fills the form from that entity, and picking a head image uploads the file and
 * stores the returned path on the same entity. Category choices are fetched per type, picked in a
 * popup, and written onto the entity as JSON arrays of names and ids, while rent and area ranges
 * are held in fields. On confirm, name and phone are validated, buildParam copies the form into
 * the shared entity, and a successful post broadcasts an event and closes the screen. The single
 * customersItem instance is the state that every one of these paths reads and writes.
 */
package com.belletia.doufang.module.mine.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.validation.Rule;
import com.aries.library.common.validation.ValidationError;
import com.aries.library.common.validation.ValidationListener;
import com.aries.library.common.validation.Validator;
import com.aries.library.common.widget.CircleImageView;
import com.aries.ui.view.title.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.callback.ICallback1;
import com.belletia.doufang.callback.ICallback2;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.CustomersItemEntity;
import com.belletia.doufang.entity.QueryTypeEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.pop.AreaPop;
import com.belletia.doufang.pop.SelectListPop;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditCustomerActivity extends FastTitleActivity {

    /**
     * ButterKnife injects these views from the layout returned by getContentLayout, so each id
     * must exist in that layout or binding fails.
     */
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.txt_select_type)
    EditText txtSelectType;
    @BindView(R.id.txt_classify)
    TextView txtClassify;
    @BindView(R.id.edt_district)
    EditText edtDistrict;
    @BindView(R.id.edt_area_name)
    EditText edtAreaName;
    /**
     * Despite its name this is a TextView that only shows the range chosen in the rent popup;
     * tapping it opens that popup through onClick.
     */
    @BindView(R.id.edt_rent)
    TextView edtRent;
    @BindView(R.id.txt_house_acreage)
    TextView txtArea;
    @BindView(R.id.txt_house_category)
    TextView txtHouseCategory;
    @BindView(R.id.txt_house_fitment)
    TextView txtHouseFitment;
    @BindView(R.id.txt_house_type)
    TextView txtHouseType;
    @BindView(R.id.txt_house_floor)
    TextView txtHouseFloor;
    @BindView(R.id.txt_elevator)
    TextView txtElevator;
    @BindView(R.id.txt_orientation)
    TextView txtOrientation;
    @BindView(R.id.edt_requirement)
    EditText edtRequirement;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;
    @BindView(R.id.edt_detail)
    EditText edtDetail;

    /**
     * These getters read the live text of the form fields each time buildParam runs, so they
     * always reflect the latest edits.
     */
    private String getDistrict() {
        return edtDistrict.getText().toString();
    }

    private String getAreaName() {
        return edtAreaName.getText().toString();
    }

    private String getRequirement() {
        return edtRequirement.getText().toString();
    }

    private String getDetail() {
        return edtDetail.getText().toString();
    }

    /**
     * The one entity that the form, the image upload and the category pickers all write into, and
     * that operateCustomer sends; it is replaced only in initView or when buildParam finds it
     * null.
     */
    private CustomersItemEntity customersItem;

    /**
     * Passing a null entity opens the screen in add mode, because both initView and setTitleBar
     * branch on whether the "customer" extra is absent.
     */
    public static void showEditCustomerActivity(Context context, CustomersItemEntity entity) {
        Intent intent = new Intent(context, EditCustomerActivity.class);
        intent.putExtra("customer", entity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.edit_customer_info_layout;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // A missing extra gives a fresh entity and leaves the form empty; otherwise every field is
        // filled from the entity passed in.
        customersItem = (CustomersItemEntity) getIntent().getSerializableExtra("customer");
        if (customersItem == null) {
            customersItem = new CustomersItemEntity();
        } else {
            GlideManager.loadCircleImg(ImageUrlHelper.buildImageUrl(customersItem.getCustomer_HeadImg()), ivUserHead, R.drawable.icon_default_head);
            edtName.setText(customersItem.getCustomer_Name());
            txtSelectType.setText(customersItem.getCustomer_State());
            edtPhone.setText(customersItem.getCustomer_Phone());
            // A type of 0 shows the first option and any other value shows the second; the tag
            // keeps the raw number, but buildParam later rebuilds the type from the text.
            txtClassify.setText(customersItem.getCustomer_Type() == 0 ? "求购" : "求租");
            txtClassify.setTag(customersItem.getCustomer_Type());
            // The range fields are seeded here so that an unchanged rent or area range is sent
            // back as loaded instead of being lost on submit.
            Customer_StartMoney = customersItem.getCustomer_StartMoney();
            Customer_EndMoney = customersItem.getCustomer_EndMoney();
            Customer_StartArea = customersItem.getCustomer_StartArea();
            Customer_EndArea = customersItem.getCustomer_EndArea();
            edtDistrict.setText(customersItem.getCustomer_ExpectRegion());
            edtAreaName.setText(customersItem.getCustomer_RegionName());
            // A range is displayed as "start-end", so 1000 and 2000 show as "1000-2000".
            edtRent.setText(customersItem.getCustomer_StartMoney() + "-" + customersItem.getCustomer_EndMoney());
            txtArea.setText(customersItem.getCustomer_StartArea() + "-" + customersItem.getCustomer_EndArea());
            // The stored names are JSON arrays, so getSelectData flattens each one into
            // comma-separated text before it is shown.
            txtHouseCategory.setText(getSelectData(customersItem.getCustomer_HouseTypeName()));
            txtHouseFitment.setText(getSelectData(customersItem.getCustomer_RenovationName()));
            txtHouseType.setText(getSelectData(customersItem.getCustomer_HuXingName()));
            txtHouseFloor.setText(getSelectData(customersItem.getCustomer_FloorName()));
            txtElevator.setText(getSelectData(customersItem.getCustomer_ElevatorName()));
            txtOrientation.setText(getSelectData(customersItem.getCustomer_OrientationName()));
            edtDetail.setText(customersItem.getCustomer_Detailed());
            edtRequirement.setText(customersItem.getCustomer_Demand());
        }
        txtConfirm.setOnClickListener(view -> {
            checkInput();
        });
        // The helper is created before any click can reach it, and onActivityResult forwards
        // picker results to it so that the callback below fires.
        mImagePickerHelper = new ImagePickerHelper(mContext);
        ivUserHead.setOnClickListener(view -> {
            // The request code 1000 given here is checked again in the callback; an empty or null
            // selection is ignored, and only the first picked path is uploaded.
            mImagePickerHelper.selectPicture(1000, (requestCode, imagePaths) -> {
                if (imagePaths == null || imagePaths.size() == 0) {
                    return;
                }
                if (requestCode == 1000) {
                    uploadImage(imagePaths.get(0));
                }
            });
        });
    }

    /**
     * The subscription is bound to DESTROY, so a reply that arrives after the screen is gone never
     * touches its views.
     */
    private void uploadImage(String path) {
        ApiRepository.getInstance().uploadFile("CustomerImg", path)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<ResourceEntity>>>(null) {
                    @Override
                    public void _onNext(BaseEntity<List<ResourceEntity>> response) {
                        // Only the short path of the first returned resource is stored on the
                        // entity, and it is sent with the next submit; the full URL is built just
                        // for display.
                        String imagePath = response.Result.get(0).getShortPath();
                        customersItem.setCustomer_HeadImg(imagePath);
                        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(imagePath), ivUserHead);
                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // This reads the same extra as initView, so the title and the add-or-edit mode always
        // agree.
        titleBarView.setTitleMainText(getIntent().getSerializableExtra("customer") == null ? "新增客户" : "编辑资料");
        titleBarView.setDividerVisible(true);
    }

    private ImagePickerHelper mImagePickerHelper;

    /**
     * A new validator is built on every confirm tap, so its rules are never stacked twice.
     */
    private Validator validator;

    /**
     * Only name and phone are required; every other field may be blank when the form is submitted.
     */
    private void checkInput() {
        validator = new Validator();
        validator.add(Rule.with(edtName).required("姓名"));
        validator.add(Rule.with(edtPhone).required("电话"));
        validator.setValidatorListener(new ValidationListener() {
            @Override
            public void onInValid(List<ValidationError> errors) {
                // Focus the first field that has a message and show it
                for (ValidationError error : errors) {
                    // Each error is checked in order, and one with no messages is skipped; the
                    // first field that has a message gets focus and its text is toasted, so only
                    // one error is shown per tap.
                    Iterator<String> iterator = error.errorMessages().keySet().iterator();
                    if (!iterator.hasNext()) {
                        continue;
                    }
                    String key = iterator.next();
                    String text = error.errorMessages().get(key);
                    error.view().requestFocus();
                    ToastUtil.show(text);
                    return;
                }
            }

            @Override
            public void onValid() {
                operateCustomer();
            }
        });
        validator.validate();
    }

    private void operateCustomer() {
        // buildParam runs at submit time, so the posted entity holds the current form values plus
        // any image path and category JSON set earlier.
        ApiRepository.getInstance().postEditOrAddCustomer(buildParam())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交数据...") {
                    @Override
                    public void _onNext(BaseEntity response) {
                        // The server message is toasted whatever the outcome, but the screen
                        // closes and the event is posted only when the response reports success.
                        ToastUtil.show(response.Message);
                        if (response.isSuccess()) {
                            // Listeners on the default EventBus receive this value as a signal to
                            // refresh; it is posted for both adding and editing.
                            EventBus.getDefault().post(OperateType.客户添加);
                            finish();
                        }
                    }
                });
    }

    /**
     * These range fields hold the min and max strings from the popups or from the loaded entity;
     * buildParam copies them as they are.
     */
    private String Customer_StartMoney;
    private String Customer_EndMoney;
    private String Customer_StartArea;
    private String Customer_EndArea;

    /**
     * The indices in selects point into data; for example selects [0,2] over names A, B, C gives
     * the text "A,C" and the list [A, C].
     */
    private void setSelectResult(List<Integer> selects, ArrayList<QueryTypeEntity> data, String title) {
        StringBuilder builder = new StringBuilder();
        ArrayList<QueryTypeEntity> queryData = new ArrayList<>();
        for (int i = 0; i < selects.size(); i++) {
            builder.append(data.get(selects.get(i)).getQuery_Name());
            queryData.add(data.get(selects.get(i)));
            if (i < selects.size() - 1) {
                builder.append(",");
            }
        }
        // The title works as a key here and in setSelectData, so it must match one of the six
        // strings exactly or nothing is updated.
        if (title.equals("产权")) {
            txtHouseCategory.setText(builder.toString());
        } else if (title.equals("装修")) {
            txtHouseFitment.setText(builder.toString());
        } else if (title.equals("房型")) {
            txtHouseType.setText(builder.toString());
        } else if (title.equals("楼层")) {
            txtHouseFloor.setText(builder.toString());
        } else if (title.equals("电梯")) {
            txtElevator.setText(builder.toString());
        } else if (title.equals("朝向")) {
            txtOrientation.setText(builder.toString());
        }
        // The chosen entries are passed on so that their names and ids are stored on the entity,
        // not just shown.
        setSelectData(title, queryData);
    }

    private void showSelectArea() {
        AreaPop pop = new AreaPop(EditCustomerActivity.this, "选择期望面积", new ICallback2<String, String>() {
            @Override
            public void callback(String min, String max) {
                txtArea.setText(min + "-" + max);
                // Only these fields feed buildParam; the text on txtArea is display only.
                Customer_StartArea = min;
                Customer_EndArea = max;
            }
        });
        new XPopup.Builder(this).asCustom(pop).show();
    }

    private void showSelectRent() {
        AreaPop pop = new AreaPop(EditCustomerActivity.this, "选择期望租金", new ICallback2<String, String>() {
            @Override
            public void callback(String min, String max) {
                edtRent.setText(min + "-" + max);
                Customer_StartMoney = min;
                Customer_EndMoney = max;
            }
        });
        new XPopup.Builder(this).asCustom(pop).show();
    }

    /**
     * The null guard lets this run even if initView has not created the entity yet; the same
     * instance is filled in place and returned.
     */
    private CustomersItemEntity buildParam() {
        if (customersItem == null) {
            customersItem = new CustomersItemEntity();
        }
        // The logged-in user's id is stamped on every submit, whether the record is being added or
        // edited.
        UserEntity userEntity = App.getInstance().getAppPref().getUserInfo();
        customersItem.setCustomer_UserID(userEntity.getUser_ID());
        customersItem.setCustomer_Name(edtName.getText().toString());
        customersItem.setCustomer_Phone(edtPhone.getText().toString());
        customersItem.setCustomer_State(txtSelectType.getText().toString());
        String category = txtClassify.getText().toString();
        // A blank type text or the first option maps to 0 and any other text maps to 1, which
        // matches the two-item list in onClick.
        customersItem.setCustomer_Type((TextUtils.isEmpty(category) || category.equals("求购")) ? 0 : 1);
        customersItem.setCustomer_ExpectRegion(getDistrict());
        customersItem.setCustomer_RegionName(getAreaName());
        // Rent and area come from the fields rather than the TextViews, so only the popups or the
        // initial load can change them.
        customersItem.setCustomer_StartMoney(Customer_StartMoney);
        customersItem.setCustomer_EndMoney(Customer_EndMoney);
        customersItem.setCustomer_StartArea(Customer_StartArea);
        customersItem.setCustomer_EndArea(Customer_EndArea);
        customersItem.setCustomer_Demand(getRequirement());
        customersItem.setCustomer_Detailed(getDetail());
        return customersItem;
    }

    // Stores the selected names and ids as JSON arrays on the customer
    private void setSelectData(String type, ArrayList<QueryTypeEntity> value) {
        ArrayList<String> name = new ArrayList<>();
        ArrayList<Object> id = new ArrayList<>();
        // Calling buildParam here also refreshes every other form value on the shared entity
        // before the category arrays are written.
        CustomersItemEntity customersItemEntity = buildParam();
        Gson gson = new GsonBuilder().create();
        // Each entry gives a parallel name and id, so index i in both arrays describes the same
        // choice.
        for (int i = 0; i < value.size(); i++) {
            QueryTypeEntity queryTypeEntity = value.get(i);
            name.add(queryTypeEntity.getQuery_Name());
            id.add(queryTypeEntity.getQuery_ID());
        }
        // Gson turns each list into a JSON array string; for example names A and C become
        // ["A","C"], and an empty selection becomes [].
        if (type.equals("产权")) {
            customersItemEntity.setCustomer_HouseTypeID(gson.toJson(id));
            customersItemEntity.setCustomer_HouseTypeName(gson.toJson(name));
        } else if (type.equals("装修")) {
            customersItemEntity.setCustomer_RenovationID(gson.toJson(id));
            customersItemEntity.setCustomer_RenovationName(gson.toJson(name));
        } else if (type.equals("房型")) {
            customersItemEntity.setCustomer_HuXingID(gson.toJson(id));
            customersItemEntity.setCustomer_HuXingName(gson.toJson(name));
        } else if (type.equals("楼层")) {
            customersItemEntity.setCustomer_FloorID(gson.toJson(id));
            customersItemEntity.setCustomer_FloorName(gson.toJson(name));
        } else if (type.equals("电梯")) {
            customersItemEntity.setCustomer_ElevatorID(gson.toJson(id));
            customersItemEntity.setCustomer_ElevatorName(gson.toJson(name));
        } else if (type.equals("朝向")) {
            customersItemEntity.setCustomer_OrientationID(gson.toJson(id));
            customersItemEntity.setCustomer_OrientationName(gson.toJson(name));
        }
    }

    // Turns a JSON array of names into a comma separated string
    private String getSelectData(String data) {
        Gson gson = new GsonBuilder().create();
        // A JSON array such as ["A","B"] is parsed into a list and joined into "A,B".
        ArrayList<String> value = gson.fromJson(data, new TypeToken<ArrayList<String>>() {
        }.getType());
        StringBuilder builder = new StringBuilder();
        // A null input makes Gson return null, so the method returns an empty string and the view
        // shows blank text.
        if (value == null) {
            return builder.toString();
        }
        for (int i = 0; i < value.size(); i++) {
            builder.append(value.get(i));
            if (i < value.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The image picker result has to be forwarded to the helper; without this the
        // selectPicture callback would never run.
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePickerHelper != null) {
            mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The type number picks which option list the server returns, and the title travels with it so
     * the result lands on the matching view and fields.
     */
    private void getQueryType(int type, String title) {
        ApiRepository.getInstance().getQueryListByTypeNum(type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseListEntity<QueryTypeEntity>>("正在获取...") {
                    @Override
                    public void _onNext(BaseListEntity<QueryTypeEntity> response) {
                        // The popup opens only after the list arrives, and the loading observer
                        // shows progress while the request runs.
                        showSelectPop(response.getResult(), title);
                    }
                });
    }

    private void showSelectPop(ArrayList<QueryTypeEntity> queryData, String title) {
        // The title is dropped into the hint text, and the selection callback returns indices into
        // this same queryData list.
        String hint = String.format("请选择%s", title);
        SelectListPop pop = new SelectListPop(EditCustomerActivity.this, hint, queryData, new ICallback1<List<Integer>>() {
            @Override
            public void callback(List<Integer> selects) {
                setSelectResult(selects, queryData, title);
            }
        });
        new XPopup.Builder(EditCustomerActivity.this).asCustom(pop).show();
    }

    @OnClick({R.id.txt_classify, R.id.txt_house_category, R.id.txt_house_fitment, R.id.txt_house_type,
            R.id.txt_house_floor, R.id.txt_elevator, R.id.txt_house_acreage, R.id.txt_orientation,
            R.id.edt_rent})
    public void onClick(View view) {
        // Category rows fetch their options from the server, while area and rent open local range
        // popups and the customer type uses a fixed list.
        switch (view.getId()) {
            case R.id.txt_classify:
                // The 0 argument marks the first item as checked, and the view stores both the
                // chosen text and its position.
                new XPopup.Builder(EditCustomerActivity.this)
                        .isDestroyOnDismiss(true)
                        .asBottomList("客户类型",
                                new String[]{"求购", "求租"},
                                null,
                                0, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        txtClassify.setText(text);
                                        txtClassify.setTag(position);
                                    }
                                }).show();
                break;
            case R.id.txt_house_category:
                // Each row pairs a type number with the title key that setSelectResult and
                // setSelectData compare against.
                getQueryType(12, "产权");
                break;
            case R.id.txt_house_fitment:
                getQueryType(11, "装修");
                break;
            case R.id.txt_house_type:
                getQueryType(5, "房型");
                break;
            case R.id.txt_house_floor:
                getQueryType(7, "楼层");
                break;
            case R.id.txt_elevator:
                getQueryType(15, "电梯");
                break;
            // Area and rent share AreaPop and differ only in the hint text and in which fields
            // receive the min and max.
            case R.id.txt_house_acreage:
                showSelectArea();
                break;
            case R.id.txt_orientation:
                getQueryType(6, "朝向");
                break;
            case R.id.edt_rent:
                showSelectRent();
                break;
        }
    }
}
