/*
 * Provides a form screen for creating or editing a house listing and submitting it to the server.
 * When a listing is passed in, `initView` fetches its details and `initGoodDetail` fills the form
 * and image grid. `loadData` fetches the option lists that `showSelectPop` uses to fill choice
 * fields. `updateCity` receives a picked location. `goodsEntity` collects option IDs, coordinates
 * and banner JSON as the user works. On confirm the flow is `checkInput`, then `uploadFiles`, then
 * `operateHouse`, which calls `buildParam` to copy the typed text in last.
 */
package com.belletia.doufang.module.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.ArrayUtils;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.FastFileUtil;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.util.ToastUtil;
import com.aries.library.common.validation.Rule;
import com.aries.library.common.validation.ValidationError;
import com.aries.library.common.validation.ValidationListener;
import com.aries.library.common.validation.Validator;
import com.aries.ui.view.title.TitleBarView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.UploadImageAdapter;
import com.belletia.doufang.adapter.onAddPicClickListener;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.Bannner;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.GoodsInfoResultEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.entity.ResourceEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.event.UpdateAddressEvent;
import com.belletia.doufang.helper.ImagePickerHelper;
import com.belletia.doufang.helper.QueryTypeHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGoodsInfoActivity extends FastTitleActivity implements onAddPicClickListener
{

	@BindView(R.id.edt_title) EditText edtTitle;
	@BindView(R.id.edt_community) EditText edtCommunity;
	@BindView(R.id.edt_build) EditText edtBuild;
	@BindView(R.id.edt_room_num) EditText edtRoomNum;
	@BindView(R.id.txt_select_address) TextView txtSelectAddress;
	@BindView(R.id.txt_total_price) EditText txtTotalPrice;
	@BindView(R.id.txt_unit_price) EditText txtUnitPrice;
	@BindView(R.id.txt_area) TextView txtArea;
	@BindView(R.id.txt_house_type) TextView txtHouseType;
	@BindView(R.id.txt_use) TextView txtUse;
	@BindView(R.id.txt_category) TextView txtCategory;
	@BindView(R.id.txt_sale_status) TextView txtSaleStatus;
	@BindView(R.id.txt_select_region) TextView txtSelectRegion;
	@BindView(R.id.txt_house_fitment) TextView txtHouseFitment;
	@BindView(R.id.txt_house_aspect) TextView txtHouseAspect;
	@BindView(R.id.txt_house_floor) TextView txtHouseFloor;
	@BindView(R.id.txt_house_year) TextView txtHouseYear;
	@BindView(R.id.txt_house_property) TextView txtHouseProperty;
	@BindView(R.id.txt_elevator) TextView txtElevator;
	@BindView(R.id.txt_metro) TextView txtMetro;
	@BindView(R.id.edt_other_info) EditText edtOtherInfo;
	@BindView(R.id.house_image_list) RecyclerView houseImageList;
	@BindView(R.id.txt_house_feature) TextView txtHouseFeature;
	@BindView(R.id.txt_region) TextView txtRegion;
	@BindView(R.id.txt_house_status) TextView txtHouseStatus;
	private UploadImageAdapter imageAdapter;
	private ImagePickerHelper mImagePickerHelper;
	/**
	 * Image list shown by the grid; it can mix local file paths picked by the user with server
	 * image paths loaded from an existing listing.
	 */
	private List<String> paths;
	/**
	 * Video path for the listing; `buildParam` always writes it back into the entity, so it may be
	 * null there.
	 */
	private String video_path;
	/**
	 * Starts empty so `showSelectPop` has a list to read even before `getQueryType` responds.
	 */
	private List<QueryTypeListEntity> data=new ArrayList<>();
	/**
	 * Entity being built; option IDs, coordinates and the banner JSON are written here before
	 * submit, and the typed fields are added in `buildParam`.
	 */
	private GoodsEntity goodsEntity;
	private Validator validator;
	/**
	 * `checkInput` returns this field right after `validate()`, relying on the listener having set
	 * it by then.
	 */
	boolean isValid=false;
	/**
	 * Last location received from an `UpdateAddressEvent`.
	 */
	private PoiItem poiItem;


	/**
	 * Opens the screen in edit mode; `initView` reads the same "goods" key back.
	 */
	public static void showEditGoodsInfoActivity(Context context,GoodsEntity goodsEntity){
		Intent intent=new Intent(context,EditGoodsInfoActivity.class);
		intent.putExtra("goods",goodsEntity);
		context.startActivity(intent);
	}


	@Override
	public int getContentLayout() {
		return R.layout.edit_goods_info_layout;
	}

	@Override
	public void setTitleBar(TitleBarView titleBar) {
		titleBar.setTitleMainText("填写信息");
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Null when started without the "goods" extra, which selects the new-listing branch below.
		goodsEntity= (GoodsEntity) getIntent().getSerializableExtra("goods");
		mImagePickerHelper=new ImagePickerHelper(mContext);
		// Three-column image grid with 5dp gaps between cells.
		houseImageList.setLayoutManager(new GridLayoutManager(this,3));
		houseImageList.addItemDecoration(new GridSpaceItemDecoration(3, DimensUtils.dip2px(this,5),false));
		if (paths == null) {
			paths = new ArrayList<>();
		}

		// New listing: a fresh entity, plus a video path from the intent extra that is set only
		// when it is non-empty.
		if (goodsEntity==null){
			goodsEntity=new GoodsEntity();
			video_path=getIntent().getStringExtra("key_video_editer_path");
			if (!TextUtils.isEmpty(video_path)){
				goodsEntity.setGoods_Video(video_path);
			}
		}else{
			// Edit mode: details arrive asynchronously, and `initGoodDetail` then replaces
			// `goodsEntity` and appends the banner images to `paths`.
			getGoodsInfo(goodsEntity.getGoods_ID());
		}
		// Grid allows at most 9 items and is built on `paths`; code that adds to `paths` calls
		// `notifyDataSetChanged` afterwards.
		imageAdapter = new UploadImageAdapter(EditGoodsInfoActivity.this, 9, paths);
		imageAdapter.setonAddPicClickListener(this);
		houseImageList.setAdapter(imageAdapter);
	}

	/**
	 * Request is bound to DESTROY, so the callback stops once the activity is destroyed.
	 */
	public void getGoodsInfo(String goodsId){
		ApiRepository
				.getInstance()
				.getGoodInfo(goodsId)
				.compose(this.<BaseEntity<GoodsInfoResultEntity>>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastLoadingObserver<BaseEntity<GoodsInfoResultEntity>>("加载商品信息") {
					@Override
					public void _onNext(BaseEntity<GoodsInfoResultEntity> t) {
						initGoodDetail(t.Result);
					}
				});
	}


	@Override
	public void loadData() {
		getQueryType();
	}

	/**
	 * Each option field passes a category label that is both the lookup key in `data` and the
	 * popup title; confirm submits only after validation passes.
	 */
	@OnClick({R.id.txt_confirm,R.id.txt_select_address,R.id.txt_select_region,R.id.txt_category,R.id.txt_house_feature, R.id.txt_house_type, R.id.txt_use, R.id.txt_house_aspect, R.id.txt_house_floor,R.id.txt_house_year,R.id.txt_house_property,R.id.txt_elevator, R.id.txt_house_fitment,R.id.txt_metro,R.id.txt_sale_status,R.id.txt_house_status})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.txt_house_type:
				showSelectPop("房型");
				break;
			case R.id.txt_use:
				showSelectPop("用途");
				break;
			case R.id.txt_house_feature:
				showSelectPop("特色");
				break;
			case R.id.txt_house_aspect:
				showSelectPop("朝向");
				break;
			case R.id.txt_house_floor:
				showSelectPop("楼层");
				break;
			case R.id.txt_house_year:
				showSelectPop("房龄");
				break;
			case R.id.txt_house_property:
				showSelectPop("产权");
				break;
			case R.id.txt_elevator:
				showSelectPop("电梯");
				break;
			case R.id.txt_house_fitment:
				showSelectPop("装修");
				break;
			case R.id.txt_metro:
				showSelectPop("地铁");
				break;
			case R.id.txt_sale_status:
				showSelectPop("销售状态");
				break;
			case R.id.txt_house_status:
				showSelectPop("房屋状态");
				break;
			case R.id.txt_category:
				showSelectPop("房子类别");
				break;
			case R.id.txt_select_region:
				showSelectPop("区域");
				break;
			case R.id.txt_confirm:
				// `paths` goes in whole; `uploadFiles` decides which entries still need uploading.
				if (checkInput()){
					uploadFiles(paths);
				}
				break;
			case R.id.txt_select_address:
				// The chosen place comes back as an `UpdateAddressEvent` handled in `updateCity`.
				FastUtil.startActivity(this,SelectLocationActivity.class);
				break;
		}
	}

	@Override
	public void onAddPicClick() {
		// The pick limit is what remains of 9; for example, with 4 images already present up to 5
		// more can be chosen. Request code 1000 is checked again in the callback.
		mImagePickerHelper.selectPictureAndVideo(1000, 9 - paths.size(), new ImagePickerHelper.OnImageSelect() {
			@Override
			public void onImageSelect(int requestCode, List<String> paths) {
				if (paths == null || paths.size() == 0) return;
				if (requestCode == 1000) {
					// The callback parameter shadows the field, so the outer list is reached
					// through `EditGoodsInfoActivity.this`.
					EditGoodsInfoActivity.this.paths.addAll(paths);
					imageAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The helper is created in `initView`, hence the guard.
		if (mImagePickerHelper != null) {
			mImagePickerHelper.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateCity(UpdateAddressEvent event){
		// Stores the place title for display and the coordinates as strings, longitude first; for
		// example, 121.47 and 31.23 become "121.47,31.23" in the combined field.
		poiItem=event.getPoiItem();
		if (poiItem!=null){
			txtSelectAddress.setText(poiItem.getTitle());
			LatLonPoint point= event.poiItem.getLatLonPoint();
			goodsEntity.setGoods_Lon(""+point.getLongitude());
			goodsEntity.setGoods_Lat(""+point.getLatitude());
			goodsEntity.setGoods_LonAndLat(point.getLongitude()+","+point.getLatitude());
		}
	}


	/**
	 * Sends the built entity. On success it shows the server's message and closes the screen; it
	 * is reached only after the banner JSON has been set.
	 */
	private void operateHouse(){
		ApiRepository
				.getInstance()
				.operateGoods(buildParam())
				.compose(this.<BaseEntity>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastLoadingObserver<BaseEntity>("提交数据...") {
					@Override
					public void _onNext(BaseEntity t) {
						ToastUtil.show(t.Message);
						finish();
					}
				});
	}

	/**
	 * Fetches option lists using the user's saved location and keeps them in `data` through
	 * `setStoreFilter`.
	 */
	private void getQueryType(){
		ApiRepository.getInstance()
				.updateQueryType(1,99, App.getInstance().getAppPref().getUserLocation())
				.compose(this.<BaseListEntity<QueryTypeListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new FastLoadingObserver<BaseListEntity<QueryTypeListEntity>>("正在获取...") {
					@Override
					public void _onNext(BaseListEntity<QueryTypeListEntity> t) {
						setStoreFilter(t);
					}
				});
	}

	// 上传图片
	private void uploadFiles(final List<String> filePaths) {
		// Entries that exist as local files are uploaded; any other entry is kept as an
		// already-stored path.
		final List<String> localPaths = new ArrayList<>();
		final List<String> netImages = new ArrayList<>();
		for (int i = 0; i < filePaths.size(); i++) {
			String path = filePaths.get(i);
			if (FastFileUtil.fileIsExists(path)) {
				localPaths.add(path);
			} else {
				netImages.add(path);
			}
		}
		// Example: with paths ["a.jpg" (local), "img/x.jpg"] and the upload returning short path
		// "s1", the banner becomes ["img/x.jpg","s1"], so kept paths come before new uploads.
		if (localPaths.size() > 0) {
			ApiRepository.getInstance()
					.uploadFiles("house", localPaths)
					.compose(this.<BaseEntity<List<ResourceEntity>>>bindUntilEvent(ActivityEvent.DESTROY))
					.subscribe(new FastLoadingObserver<BaseEntity<List<ResourceEntity>>>("上传图片...") {
						@Override
						public void _onNext(BaseEntity<List<ResourceEntity>> t) {
							// Submits only when the upload reports status 1 with results;
							// otherwise nothing is sent and the form stays open.
							if (t.Status == 1 && t.Result.size() > 0) {
								List<String> results = new ArrayList<>();
								String path ;
								for (ResourceEntity result : t.Result) {
									path = result.getShortPath();
									results.add(path);
								}
								Gson gson = new GsonBuilder().create();
								netImages.addAll(results);
								goodsEntity.setGoodsBanner(gson.toJson(netImages));
								operateHouse();
							}
						}
					});
		} else {
			// With no local files, `paths` is serialized as is; an empty list gives "[]".
			Gson gson = new GsonBuilder().create();
			goodsEntity.setGoodsBanner(gson.toJson(paths));
			operateHouse();
		}
	}

	/**
	 * Replaces the whole option list with the latest response.
	 */
	private void setStoreFilter(BaseListEntity<QueryTypeListEntity> entity) {
		data=entity.getResult();
	}

	/**
	 * Builds labels and entities from the same `data` and category and relies on them lining up by
	 * position, because the selected row index is used to pick the entity.
	 */
	private void showSelectPop(String param){
		ArrayList<String> strings=QueryTypeHelper.getSelectList(data,param);
		ArrayList<QueryTypeSortEntity> sortEntities=QueryTypeHelper.findSelectList(data,param);
		String title=String.format("请选择%s",param);
		new XPopup
				.Builder(this)
				.isDestroyOnDismiss(true)
				.asBottomList(title,ArrayUtils.getStringArray(strings), null, 0, new OnSelectListener() {
					@Override
					public void onSelect(int position, String text) {
						// The chosen row index selects the entity whose ID is stored.
						QueryTypeSortEntity sortEntity=sortEntities.get(position);
						// Each category sets its display text and the matching ID field on the
						// entity; a category with no branch changes nothing.
						if (param.equals("房型")){
							txtHouseType.setText(text);
							goodsEntity.setGoods_FangXingID(sortEntity.getQuery_ID());
						} else if(param.equals("区域")){
							txtSelectRegion.setText(text);
							goodsEntity.setGoods_QuYuID(sortEntity.getQuery_ID());
						}else if(param.equals("用途")){
							txtUse.setText(text);
							goodsEntity.setGoods_YongTuID(sortEntity.getQuery_ID());
						}
						else if(param.equals("房子类别")){
							txtCategory.setText(text);
							goodsEntity.setGoods_FangZiLeiBieID(sortEntity.getQuery_ID());
						}else if(param.equals("销售状态")){
							txtSaleStatus.setText(text);
							goodsEntity.setGoods_XiaoShouStateID(sortEntity.getQuery_ID());
						}else if (param.equals("房屋状态")){
							txtHouseStatus.setText(text);
							goodsEntity.setGoods_FangWuStateID(sortEntity.getQuery_ID());
						}
						else if (param.equals("特色")){
							txtHouseFeature.setText(text);
							goodsEntity.setGoods_DianBoID(sortEntity.getQuery_ID());
						}
						else if(param.equals("朝向")){
							goodsEntity.setGoods_ChaoXiangID(sortEntity.getQuery_ID());
							txtHouseAspect.setText(text);
						}
						else if(param.equals("楼层")){
							txtHouseFloor.setText(text);
							goodsEntity.setGoods_LouCengID(sortEntity.getQuery_ID());
						}else if(param.equals("房龄")){
							txtHouseYear.setText(text);
							goodsEntity.setGoods_FangLingID(sortEntity.getQuery_ID());
						}else if (param.equals("产权")){
							txtHouseProperty.setText(text);
							goodsEntity.setGoods_ChanQuanID(sortEntity.getQuery_ID());
						}
						else if (param.equals("电梯")){
							txtElevator.setText(text);
							goodsEntity.setGoods_DianTiID(sortEntity.getQuery_ID());
						}else if (param.equals("装修")){
							txtHouseFitment.setText(text);
							goodsEntity.setGoods_ZhuangXiuID(sortEntity.getQuery_ID());
						}else if (param.equals("地铁")){
							txtMetro.setText(text);
							goodsEntity.setGoods_DiTieID(sortEntity.getQuery_ID());
						}

					}
				})
				.show();
	}

	private boolean checkInput(){
		// A new validator on each call keeps rules from piling up across repeated confirm taps.
		validator=new Validator();
		validator.add(Rule.with(edtTitle).required("标题"));
		validator.add(Rule.with(edtCommunity).required("区域"));
		validator.add(Rule.with(edtBuild).required("楼栋"));
		validator.add(Rule.with(edtRoomNum).required("房号"));
		validator.setValidatorListener(new ValidationListener() {
			@Override
			public void onValid() {
				isValid=true;
			}

			@Override
			public void onInValid(List<ValidationError> errorList) {
				// Only the first error that has a message is shown. Its view gets focus, and the
				// cast holds because all four rules are on EditTexts.
				for (ValidationError error : errorList) {
					Iterator<String> it = error.errorMessages()
							.keySet().iterator();
					if (it.hasNext()) {
						String key = it.next();
						String errorMessage = error.errorMessages().get(key);
						EditText view = (EditText) error.view();
						view.requestFocus();
						ToastUtil.show(errorMessage);
						isValid=false;
						return;
					}

				}
				// Reached when no error carried a message; the input still counts as invalid.
				isValid=false;
			}
		});
		validator.validate();
		return isValid;
	}


	/**
	 * Copies the typed fields into the entity. Option IDs, coordinates and the banner were already
	 * set by `showSelectPop`, `updateCity` and `uploadFiles`, so this must run after them.
	 */
	private GoodsEntity buildParam(){
		if (goodsEntity==null){
			goodsEntity=new GoodsEntity();
		}
		UserEntity userEntity= App.getInstance().getAppPref().getUserInfo();
		goodsEntity.setGoods_UserID(userEntity.getUser_ID());
		goodsEntity.setGoods_Name(edtTitle.getText().toString());
		goodsEntity.setGoods_XiaoQu(edtCommunity.getText().toString());
		goodsEntity.setGoods_LouDong(edtBuild.getText().toString());
		goodsEntity.setGoods_FangHao(edtRoomNum.getText().toString());
		goodsEntity.setGoods_Address(txtSelectAddress.getText().toString());
		goodsEntity.setGoods_AllMoney(txtTotalPrice.getText().toString());
		goodsEntity.setGoods_Price(txtUnitPrice.getText().toString());
		goodsEntity.setGoods_Remark(edtOtherInfo.getText().toString());
		goodsEntity.setGoods_Video(video_path);
		// Area is read from a TextView, unlike the price fields, which are EditTexts.
		goodsEntity.setGoods_MianJi(txtArea.getText().toString());
		return goodsEntity;
	}

	/**
	 * Replaces `goodsEntity` with the server copy, so values set on the earlier object before this
	 * runs are not carried over.
	 */
	private void initGoodDetail(GoodsInfoResultEntity goodsInfoResultEntity){
		goodsEntity=goodsInfoResultEntity.getGoods();
		video_path=goodsEntity.getGoods_Video();
		edtTitle.setText(goodsEntity.getGoods_Name());
		edtCommunity.setText(goodsEntity.getGoods_XiaoQu());
		edtBuild.setText(goodsEntity.getGoods_LouDong());
		edtRoomNum.setText(goodsEntity.getGoods_FangHao());
		txtSelectAddress.setText(goodsEntity.getGoods_Address());
		txtTotalPrice.setText(goodsEntity.getGoods_AllMoney());
		txtUnitPrice.setText(goodsEntity.getGoods_Price());
		txtArea.setText(goodsEntity.getGoods_MianJi());
		// Option fields show the server's display names; their IDs come with the server entity.
		txtHouseType.setText(goodsEntity.getGoods_FangXing());
		txtUse.setText(goodsEntity.getGoods_YongTu());
		txtCategory.setText(goodsEntity.getGoods_FangZiLeiBie());
		txtSaleStatus.setText(goodsEntity.getGoods_XiaoShouState());
		txtSelectRegion.setText(goodsEntity.getGoods_QuYu());
		txtHouseFitment.setText(goodsEntity.getGoods_ZhuangXiu());
		txtHouseAspect.setText(goodsEntity.getGoods_ChaoXiang());
		txtHouseFloor.setText(goodsEntity.getGoods_LouCeng());
		txtHouseYear.setText(goodsEntity.getGoods_FangLing());
		txtHouseProperty.setText(goodsEntity.getGoods_ChanQuan());
		txtHouseStatus.setText(goodsEntity.getGoods_FangWuState());
		txtElevator.setText(goodsEntity.getGoods_DianTi());
		txtMetro.setText(goodsEntity.getGoods_DiTie());
		edtOtherInfo.setText(goodsEntity.getGoods_Remark());
		List<Bannner> banners=goodsInfoResultEntity.getBannner();
		// Banner images are appended to `paths`; since they are not local files, `uploadFiles`
		// keeps them without uploading again.
		for (int i=0;i<banners.size();i++){
			Bannner bannner=banners.get(i);
			paths.add(bannner.getGoodsBanner_Img());
		}
		imageAdapter.notifyDataSetChanged();
	}
}
