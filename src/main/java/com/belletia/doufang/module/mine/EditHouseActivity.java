/*
 * Lets the user fill in or edit a house listing and submit it to the server. When started with a
 * HouseItemEntity extra the form is prefilled from it; otherwise a fresh entity is created. That
 * one object then gathers the uploaded image path, the picked option IDs and finally the form text
 * in buildParam. loadData fetches the option groups into data, which showSelectPop reads whenever
 * a picker row is tapped. Confirm runs checkInput, whose valid path calls operateHouse; a
 * successful response posts OperateType.房源添加 on EventBus and closes the screen.
 */
package com.belletia.doufang.module.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.common.manager.GlideManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.retrofit.FastObserver;
import com.aries.library.common.util.ArrayUtils;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.validation.Rule;
import com.aries.library.common.validation.ValidationError;
import com.aries.library.common.validation.ValidationListener;
import com.aries.library.common.validation.Validator;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.helper.ImageUrlHelper;
import com.belletia.doufang.helper.QueryTypeHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditHouseActivity extends FastTitleActivity {

    @BindView(R.id.edt_title)
    EditText edtTitle;
    @BindView(R.id.txt_unit_price)
    EditText txtUnitPrice;
    @BindView(R.id.txt_total_price)
    EditText txtTotalPrice;
    @BindView(R.id.txt_area)
    EditText txtArea;
    @BindView(R.id.txt_house_type)
    TextView txtHouseType;
    @BindView(R.id.txt_house_fitment)
    TextView txtHouseFitment;
    @BindView(R.id.txt_elevator)
    TextView txtElevator;
    @BindView(R.id.txt_category)
    TextView txtCategory;
    @BindView(R.id.edt_room_num)
    EditText edtRoomNum;
    @BindView(R.id.iv_add_image)
    ImageView houseImage;
    @BindView(R.id.iv_del)
    ImageView ivDelete;
    @BindView(R.id.txt_confirm)
    RadiusTextView txtConfirm;

    /**
     * Created in initView, so it is null until then; onActivityResult checks for that before
     * forwarding results to it.
     */
    private ImagePickerHelper mImagePickerHelper;
    /**
     * Option groups returned by getQueryType. It holds an empty list until that response arrives,
     * and showSelectPop reads whatever is here at tap time.
     */
    private List<QueryTypeListEntity> data = new ArrayList<>();

    private Validator validator;
    /**
     * The entity used both to prefill the form and as the request body. initView makes sure it is
     * never null afterwards, and the image upload and picker callbacks write into it.
     */
    private HouseItemEntity houseItemEntity;

    /**
     * Starts the screen with the entity under the "house" key, the same key initView reads back.
     * Pass null to open an empty form for a new listing.
     */
    public static void showEditHouseActivity(Context context, HouseItemEntity houseItemEntity) {
        Intent intent = new Intent(context, EditHouseActivity.class);
        intent.putExtra("house", houseItemEntity);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.edit_house_info_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Null when the activity was started without the "house" extra.
        houseItemEntity = (HouseItemEntity) getIntent().getSerializableExtra("house");
        mImagePickerHelper = new ImagePickerHelper(mContext);
        if (houseItemEntity == null) {
            houseItemEntity = new HouseItemEntity();
        } else {
            // Only an existing listing fills the views; a new one keeps the layout's empty fields.
            fillHouseInfo(houseItemEntity);
        }
        houseImage.setOnClickListener(v -> {
            // Request code 1000 is passed here and checked in the callback. Only the first
            // selected path is used, and an empty or null selection does nothing.
            mImagePickerHelper.selectPicture(1000, (code, selectList) -> {
                if (selectList == null || selectList.size() == 0) return;
                if (code == 1000) {
                    // Shows the local file as a preview right away, before the upload finishes.
                    GlideManager.loadImg(selectList.get(0), houseImage);
                    uploadImage(selectList.get(0));
                }
            });
        });
    }

    /**
     * Uploads one local file under the "House" category. On success it stores the first returned
     * entry's short path on the entity, which buildParam later sends as is. The subscription is
     * disposed when the activity is destroyed, so the callback never runs on a destroyed screen.
     */
    private void uploadImage(String imagePath) {
        ApiRepository.getInstance().uploadFile("House", imagePath)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<List<ResourceEntity>>>(null) {
                    @Override
                    public void _onNext(BaseEntity<List<ResourceEntity>> files) {
                        //获取文件路径后,把它保存起来,在编辑房源的时候提交
                        String shortPath = files.Result.get(0).getShortPath();
                        houseItemEntity.setHouse_Img(shortPath);
                        ivDelete.setVisibility(View.VISIBLE);
                    }
                });
    }

    //用传入的房源数据填充详情
    public void fillHouseInfo(HouseItemEntity house) {
        initHouseDetail(house);
    }

    /**
     * Copies the entity's text fields straight into the matching views, then loads the image.
     */
    private void initHouseDetail(HouseItemEntity houseItemEntity) {
        edtTitle.setText(houseItemEntity.getHouse_Name());
        edtRoomNum.setText(houseItemEntity.getHouse_FangHao());
        txtTotalPrice.setText(houseItemEntity.getHouse_AllMoney());
        txtUnitPrice.setText(houseItemEntity.getHouse_Price());
        txtArea.setText(houseItemEntity.getHouse_MianJi());
        txtHouseType.setText(houseItemEntity.getHouse_HuXing());
        txtCategory.setText(houseItemEntity.getHouse_LeiXing());
        txtHouseFitment.setText(houseItemEntity.getHouse_ZhuangXiu());
        txtElevator.setText(houseItemEntity.getHouse_DianTi());
        ivDelete.setVisibility(TextUtils.isEmpty(houseItemEntity.getHouse_Img()) ? View.GONE : View.VISIBLE);
        // The entity keeps only a short path; ImageUrlHelper turns it into the full URL that Glide
        // loads.
        GlideManager.loadImg(ImageUrlHelper.buildImageUrl(houseItemEntity.getHouse_Img()), houseImage);

    }

    @Override
    public void loadData() {
        // Fetches the option groups once when the screen loads; the pickers depend on them.
        getQueryType();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setTitleMainText("填写信息");
    }

    private void getQueryType() {
        // Passes 1 and 99 with the user location saved in app prefs. The result replaces data
        // through setStoreFilter.
        ApiRepository.getInstance().updateQueryType(1, 99, App.getInstance().getAppPref().getUserLocation())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseListEntity<QueryTypeListEntity>>("正在获取...") {
                    @Override
                    public void _onNext(BaseListEntity<QueryTypeListEntity> response) {
                        setStoreFilter(response);
                    }
                });
    }

    private void operateHouse() {
        // buildParam copies the current form text into the entity just before it is sent.
        ApiRepository.getInstance().operateHouse(buildParam())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity>("提交数据...") {
                    @Override
                    public void _onNext(BaseEntity response) {
                        // The server message is shown whether or not the call succeeded. Only a
                        // successful response notifies listeners and closes the screen.
                        ToastUtil.show(response.Message);
                        if (response.isSuccess()) {
                            // Lets other screens holding house lists know that a listing was added
                            // or changed.
                            EventBus.getDefault().post(OperateType.房源添加);
                            finish();
                        }
                    }
                });
    }

    private void setStoreFilter(BaseListEntity<QueryTypeListEntity> response) {
        // Replaces the whole list, so a second response overwrites the first instead of adding to
        // it.
        data = response.getResult();
    }

    /**
     * Builds a bottom list for one option group. The "特色" group is looked up under "地铁", while the
     * title keeps the name that was passed in. The labels and the entities come from the same data
     * and key, and the callback relies on them lining up by index.
     */
    private void showSelectPop(String type) {
        ArrayList<String> selectList = QueryTypeHelper.getSelectList(data, type.equals("特色") ? "地铁" : type);
        ArrayList<QueryTypeSortEntity> sortEntities = QueryTypeHelper.findSelectList(data, type.equals("特色") ? "地铁" : type);

        // For example, type "电梯" gives the title "请选择电梯".
        String title = String.format("请选择%s", type);
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .asBottomList(title, ArrayUtils.getStringArray(selectList), null, 0, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // position indexes sortEntities, so the row shows the label text while the
                        // entity stores that option's Query_ID.
                        QueryTypeSortEntity queryTypeSortEntity = sortEntities.get(position);
                        if (type.equals("房型")) {
                            txtHouseType.setText(text);
                            houseItemEntity.setHouse_HuXing(queryTypeSortEntity.getQuery_ID());
                        } else if (type.equals("房子类别")) {
                            txtCategory.setText(text);
                            houseItemEntity.setHouse_LeiXing(queryTypeSortEntity.getQuery_ID());
                        } else if (type.equals("电梯")) {
                            txtElevator.setText(text);
                            houseItemEntity.setHouse_DianTi(queryTypeSortEntity.getQuery_ID());
                        } else if (type.equals("装修")) {
                            txtHouseFitment.setText(text);
                            houseItemEntity.setHouse_ZhuangXiu(queryTypeSortEntity.getQuery_ID());
                        }
                    }
                })
                .show();
    }

    /**
     * One handler for all bound clickable views, dispatched by view id. The binding class forwards
     * each of these ids' clicks here.
     */
    @OnClick({R.id.txt_house_type, R.id.txt_house_fitment, R.id.txt_elevator, R.id.txt_category, R.id.iv_del, R.id.txt_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_category:
                showSelectPop("房子类别");
                break;
            case R.id.txt_elevator:
                showSelectPop("电梯");
                break;
            case R.id.txt_house_aspect:
                showSelectPop("朝向");
                break;
            case R.id.txt_house_fitment:
                showSelectPop("装修");
                break;
            case R.id.txt_house_type:
                showSelectPop("房型");
                break;
            case R.id.txt_confirm:
                checkInput();
                break;
            case R.id.iv_del:
                // Clears the stored path so a later submit sends an empty image, hides the delete
                // icon and shows the take-photo placeholder again.
                houseItemEntity.setHouse_Img("");
                ivDelete.setVisibility(TextUtils.isEmpty(houseItemEntity.getHouse_Img()) ? View.GONE : View.VISIBLE);
                houseImage.setImageResource(R.drawable.icon_take_photo);
                break;
        }
    }

    /**
     * Builds a new validator on each press. Only the title and room number are required; every
     * other field may be submitted empty.
     */
    private void checkInput() {
        validator = new Validator();
        validator.add(Rule.with(edtTitle).required("标题"));
        validator.add(Rule.with(edtRoomNum).required("房号"));
        validator.setValidatorListener(new ValidationListener() {
            @Override
            public void onValid() {
                operateHouse();
            }

            @Override
            public void onInValid(List<ValidationError> errors) {
                // Reports only the first error that carries a message: it focuses that field,
                // shows the message and stops. Errors with no messages are skipped.
                for (ValidationError error : errors) {
                    Iterator<String> iterator = error.errorMessages().keySet().iterator();
                    if (!iterator.hasNext()) {
                        continue;
                    }
                    String s = iterator.next();
                    String msg = error.errorMessages().get(s);
                    error.view().requestFocus();
                    ToastUtil.show(msg);
                    break;
                }
            }
        });
        validator.validate();
    }

    /**
     * Fills the shared entity from the current view text (the option ids stay as picked) and stamps the stored user's ID, then
     * returns that same instance as the request body.
     */
    private HouseItemEntity buildParam() {
        if (houseItemEntity == null) houseItemEntity = new HouseItemEntity();
        UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();
        houseItemEntity.setHouse_UserIDs(userInfo.getUser_ID());
        houseItemEntity.setHouse_Name(edtTitle.getText().toString());
        houseItemEntity.setHouse_AllMoney(txtTotalPrice.getText().toString());
        houseItemEntity.setHouse_Price(txtUnitPrice.getText().toString());
        houseItemEntity.setHouse_MianJi(txtArea.getText().toString());
        houseItemEntity.setHouse_FangHao(edtRoomNum.getText().toString());
        return houseItemEntity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded so the picker helper can deliver its selection to the callback registered in
        // initView.
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePickerHelper != null) mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
    }
}
