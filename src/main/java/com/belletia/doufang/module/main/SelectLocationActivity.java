/*
 * Lets the user pick an address on an AMap map. The camera is centred by a one-shot location fix,
 * and whenever the camera stops moving, a pin icon pulses, the centre point is reverse-geocoded
 * into the address line, and points of interest around it are searched for the list. Pressing the
 * keyboard's search action runs a keyword search instead. Search callbacks pass their results to
 * the handler, which updates the list (what 1) or the address text (what 2). Tapping a row posts
 * an UpdateAddressEvent for that PoiItem and closes the screen.
 */
package com.belletia.doufang.module.main;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.permissions.RxPermissions;
import com.aries.library.common.widget.FastLoadDialog;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.event.UpdateAddressEvent;
import com.belletia.doufang.location.AMapRxHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectLocationActivity extends FastTitleActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Set inside the location setup lambda, then stopped and destroyed as soon as the first fix
     * arrives.
     */
    public AMapLocationClient locationClient = null;
    private TextView tvLocation;
    private AMap aMap = null;
    private AnimatorSet animatorSet;
    private BaseQuickAdapter<PoiItem, BaseViewHolder> mAdapter;
    private PoiSearch poiSearch;
    private TextView mTxtAddress;
    private EditText mEdtContent;
    private ImageView ivLocation;
    /**
     * Message codes: 1 carries an ArrayList of PoiItem for the list, and 2 carries a String for
     * the address line. Any other code is ignored. The Handler is created with the activity, so it
     * runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                if(msg.what==1){
                    ArrayList<PoiItem> poiItems = (ArrayList<PoiItem>) msg.obj;
                    mAdapter.setList(poiItems);
                }else if(msg.what==2){
                    String s = (String) msg.obj;
                    mTxtAddress.setText(s);
                }
        }
    };
    private GeocodeSearch geocodeSearch;

    /**
     * Read fresh on each call. An empty keyword is what turns a search into a nearby search.
     */
    private String getKeyword() {
        return mEdtContent.getText().toString();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mMapView = findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap and its other
        // lifecycle calls are used.
        mMapView.onCreate(savedInstanceState);

        mEdtContent = findViewById(R.id.edt_content);
        mTxtAddress = findViewById(R.id.txt_address);
        ivLocation = findViewById(R.id.iv_location);

        //列表
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>(R.layout.item_maplocation_msg) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, PoiItem item) {
                baseViewHolder.setText(R.id.tvTitle, item.getTitle());
                baseViewHolder.setText(R.id.tvContent, item.getSnippet());

                // The click listener is set again each time a row is bound, so every row posts the
                // PoiItem it currently shows.
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new UpdateAddressEvent(item));
                        finish();
                    }
                });

            }
        };
        mEdtContent.setOnEditorActionListener((v,actionId,event)->{
            // A null point means a keyword search with no radius bound. Returning false keeps the
            // default IME handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAddress(null);
            }
            return false;
        });


        recyclerView.setAdapter(mAdapter);

        initMap();
    }


    private void initMap(){
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //蓝点
        MyLocationStyle locationStyle = new MyLocationStyle();
        // The blue dot tracks the location every 2000 ms without moving the camera. The accuracy
        // circle's stroke and fill are fully transparent (alpha 0).
        locationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        locationStyle.interval(2000);
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(locationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);
        // Sets zoom 15 before any fix, so the map opens at that scale.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(true); //显示默认的定位按钮
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        //获取当前定位地址，使地图移动到当前位置
        startLocation();

        // Fires after any finished camera move, including the animation in setMapCenter, so the
        // first fix also fills the address line and the list.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            // 移动完成回调
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

                //地图移动完成，定位图标动画
                animTranslate();

                // The camera target is the map centre, which is where the pin sits.
                LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                //地址
                getAddress(latLonPoint);
                //推荐地址List
                searchAddress(latLonPoint);
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

        });
    }


    /**
     * Requests a single high-accuracy fix with address data. A successful fix fills the address
     * line and centres the map. The client is stopped and destroyed after the first callback,
     * whatever its error code.
     */
    private void startLocation() {

        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {

            if (permission.granted) {

                AMapRxHelper.createAMapLocation(client -> {
                    locationClient = client;

                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    option.setOnceLocation(true);
                    option.setOnceLocationLatest(true);
                    option.setNeedAddress(true);
                    client.setLocationOption(option);
                    client.startLocation();

                }).subscribe(amapLocation -> {

                    if (amapLocation != null) {
                        if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                            mTxtAddress.setText(amapLocation.getAddress());
                            //地图定位移动到位置
                            setMapCenter(amapLocation);
                        }
                    }
                    locationClient.stopLocation();
                    locationClient.onDestroy();

                }, error -> {

                    Log.e("定位", "定位失败！" + error.getMessage());
                });

            } else if (permission.shouldShowRequestPermissionRationale) {

            } else {
            }
        });
    }

    /**
     * Animates over 300 ms to zoom 15, facing north with no tilt. The finished move then triggers
     * the camera-change listener.
     */
    private void setMapCenter(AMapLocation amapLocation) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(amapLocation.getLatitude(),amapLocation.getLongitude()))
                .zoom(15)
                .bearing(0)
                .tilt(0)
                .build();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.animateCamera(cameraUpdate,300,null);
    }

    private MapView mMapView;

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {

    }

    private RecyclerView recyclerView;

    @Override
    public void setTitleBar(TitleBarView barView) {
        barView.setTitleMainText("选择地址");
    }

    /**
     * The AnimatorSet is built once and reused. Each start scales the pin from 1 to 0.5 and back
     * to 1 on both axes over 300 ms.
     */
    public void animTranslate() {
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(ivLocation, "scaleX", 1f, 0.5f, 1f).setDuration(300),
                    ObjectAnimator.ofFloat(ivLocation, "scaleY", 1f, 0.5f, 1f).setDuration(300)
            );
        }
        animatorSet.start();
    }

    @Override
    public int getContentLayout() {
        return R.layout.select_location_layout;
    }

    /**
     * Created lazily on the first search, shown for each search and dismissed in onPoiSearched.
     */
    FastLoadDialog fastLoadDialog;

    /**
     * 搜索附近地址
     */
    private void searchAddress(LatLonPoint latLonPoint) {
        if(fastLoadDialog==null){
            fastLoadDialog =FastManager.getInstance().getLoadingDialog().createLoadingDialog(this).setMessage("正在获取");;
        }
        fastLoadDialog.show();
        // Keyword query with empty type and city strings, asking for page 1 with 20 results.
        PoiSearch.Query query = new PoiSearch.Query(getKeyword(), "", "");
        query.setPageNum(1);
        query.setPageSize(20);//一页显示20条

        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The 10 km bound around latLonPoint is applied only when there is no keyword. A keyword
        // search from the keyboard therefore has no radius limit.
        if (TextUtils.isEmpty(getKeyword())) {
            poiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 10000));//设置搜索范围10公里
        }
        poiSearch.setOnPoiSearchListener(this);
        // Each call builds a new PoiSearch, and its results arrive through onPoiSearched.
        poiSearch.searchPOIAsyn();
    }

    private void getAddress(final LatLonPoint latLonPoint) {
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Reverse-geocodes the point within a 200 m radius, using AMap's own coordinate system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        //设置逆地理编码回调
        geocodeSearch.setOnGeocodeSearchListener(this);

    }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // The dialog is dismissed whether or not the search succeeded.
        if(fastLoadDialog!=null){
            fastLoadDialog.dismiss();
        }
        // A failed search brings no result, so the list stays as it is.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        Message message = new Message();
        message.obj = poiResult.getPois();
        message.what=1;
        handler.sendMessage(message);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // Only a result carrying a formatted address updates the line. A fixed suffix is
                // appended to it before it goes to the handler as what 2.
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress() + "附近";
                Message message = new Message();
                message.obj = addressName;
                message.what=2;
                handler.sendMessage(message);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
