/*
 * Shows a city picker in which a header (search box, located city, recently chosen cities and hot
 * cities) scrolls above a full sorted city list that a side index bar can jump through. initView
 * builds the views, then loads the history from the local database, requests the hot and full
 * lists from the server in one call, and starts a one-shot location fix. The sorted server list is
 * kept in original_areasEntities, and each keystroke replaces the shown list with a
 * substring-filtered copy of it. Choosing a city from any of the three lists stores it in the
 * database, posts an UpdateCityEvent and closes the screen.
 */
package com.belletia.doufang.module.main;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClientOption;
import com.aries.library.common.decortion.GridSpaceItemDecoration;
import com.aries.library.common.module.activity.FastTitleActivity;
import com.aries.library.common.permissions.RxPermissions;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.SizeUtil;
import com.aries.library.common.widget.WaveSideBar;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.HotCityAdapter;
import com.belletia.doufang.adapter.SelectCityAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.dao.DBManager;
import com.belletia.doufang.entity.AreasEntity;
import com.belletia.doufang.entity.AreasListEntity;
import com.belletia.doufang.event.UpdateCityEvent;
import com.belletia.doufang.location.AMapRxHelper;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SelectCityActivity extends FastTitleActivity{

    @BindView(R.id.city_list)
    RecyclerView cityList;
    @BindView(R.id.side_bar)
    WaveSideBar waveSideBar;
    RecyclerView historyRecycleList, hotRecycleList;
    private DBManager dbManager;

    private LinearLayoutManager linearLayoutManager;
    private SelectCityAdapter selectCityAdapter;
    private ArrayList<AreasEntity> areasEntities;

    private TextView mTxtAddress;
    private EditText mEdtContent;
    /**
     * The sorted full list from the server. It is null until getCityList's response arrives, and
     * it is the source both for filtering and for restoring the list when the search box is
     * cleared.
     */
    private ArrayList<AreasEntity> original_areasEntities;
    /**
     * The search text sent with the city-list request. It stays null if mEdtContent has not been
     * set yet.
     */
    String content;
    @Override
    public void initView(Bundle savedInstanceState) {

        // The header is inflated with no parent and then added to the adapter as a header view, so
        // it scrolls together with the city list.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_select_city_head,null,false);
        mEdtContent = headView.findViewById(R.id.edt_content);
        mTxtAddress = headView.findViewById(R.id.txt_address);
        historyRecycleList = headView.findViewById(R.id.history_list);
        hotRecycleList = headView.findViewById(R.id.hot_list);

        // The hot and history grids both use three columns with 10dp spacing between items.
        hotRecycleList.setLayoutManager(new GridLayoutManager(this, 3));
        hotRecycleList.addItemDecoration(new GridSpaceItemDecoration(3,SizeUtil.dp2px(10), false));

        historyRecycleList.setLayoutManager(new GridLayoutManager(this, 3));
        historyRecycleList.addItemDecoration(new GridSpaceItemDecoration(3,SizeUtil.dp2px(10), false));


        //DB
        dbManager = DBManager.getInstance(this);

        areasEntities = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter starts on an empty list. initCityList fills it once the server response
        // arrives.
        selectCityAdapter = new SelectCityAdapter(areasEntities);
        selectCityAdapter.setLayoutManager(linearLayoutManager);

        selectCityAdapter.addHeaderView(headView);
        cityList.setLayoutManager(linearLayoutManager);

        cityList.setAdapter(selectCityAdapter);

        // The side bar reports a section index, and the adapter turns that index into a scroll
        // position.
        waveSideBar.setOnSelectIndexItemListener(index->{
            selectCityAdapter.scrollToSection(index);
        });
        selectCityAdapter.setOnItemClickListener((adapter,view,position)->{
            clickItem((AreasEntity) adapter.getItem(position));
        });
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The filter always starts from the full list, not from what is shown now.
                // Deleting characters therefore widens the results again, and an empty box
                // restores everything.
                selectCityAdapter.setList(search(s.toString(),original_areasEntities));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //历史查询记录
        initHistory();
        //热门城市和全部城市
        getCityList();

        //定位
        startLocation();

    }

    /**
     * Records the choice first, then posts the event and closes the screen after 100 ms. The
     * Handler is bound to the UI thread's looper, so both steps run there. The event carries the
     * same entity that was stored.
     */
    private void clickItem(AreasEntity data) {
        dbManager.insertArea(data);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new UpdateCityEvent(data));
                finish();
            }
        },100);
    }

    /**
     * Reads the stored areas once, while the view is set up, and shows them with the same grid
     * adapter as the hot list. Picking a city closes the screen, so this list is never refreshed
     * while it is open.
     */
    private void initHistory() {
        List<AreasEntity> areas = dbManager.queryAreaList();


        HotCityAdapter hotCityAdapter = new HotCityAdapter(areas);
        historyRecycleList.setAdapter(hotCityAdapter);

        hotCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                AreasEntity data = (AreasEntity) adapter.getItem(position);
                clickItem(data);
            }
        });
    }

    /**
     *  设置标题栏
     */
    @Override
    public void setTitleBar(TitleBarView barView) {
        barView.setTitleMainText("切换城市");
    }

    /**
     * Runs during initView, so the search box is normally still empty when its text is read. The
     * subscription is bound to DESTROY, so a response that arrives after the activity is destroyed
     * is not delivered. One response fills both the hot grid and the full list.
     */
    private void getCityList() {
        if(mEdtContent!=null){
            content = mEdtContent.getText().toString();
        }
        ApiRepository.getInstance().getAllAreasList(content)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseEntity<AreasListEntity>>("正在获取...") {
                    @Override
                    public void _onNext(BaseEntity<AreasListEntity> entity) {
                        initHotList(entity);
                        initCityList(entity.Result.getList());
                    }
                });
    }

    /**
     * 初始化城市数据
     */
    private void initCityList(ArrayList<AreasEntity> arrayList) {
        ArrayList simpleSpellings = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            simpleSpellings.add(arrayList.get(i).getSimpleSpelling());
        }
        //排序
        Collections.sort(arrayList);
        //给全局变量上的原始数据赋值
        original_areasEntities = arrayList;

        //显示全部列表
        selectCityAdapter.setList(original_areasEntities);

    }

    /**
     * A new adapter is built for each response, and its clicks go through clickItem like the other
     * lists.
     */
    private void initHotList(BaseEntity<AreasListEntity> entity) {
        List<AreasEntity> hotList = entity.Result.getHotList();
        HotCityAdapter hotCityAdapter = new HotCityAdapter(hotList);
        hotRecycleList.setAdapter(hotCityAdapter);

        hotCityAdapter.setOnItemClickListener((adapter,view,position)->{
            clickItem((AreasEntity) adapter.getItem(position));
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.select_city_layout;
    }

    /**
     * 定位
     */
    private void startLocation() {

        // The location fix runs only once permission is granted. The rationale and denied branches
        // do nothing, so the header keeps its layout text.
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(permission -> {

            if (permission.granted) {

                AMapRxHelper.createAMapLocation(client -> {

                    AMapLocationClientOption option = new AMapLocationClientOption();
                    option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                    option.setOnceLocation(true);
                    option.setOnceLocationLatest(true);
                    option.setNeedAddress(true);
                    client.setLocationOption(option);
                    client.startLocation();

                }).subscribe(amapLocation -> {

                    // getCity has a value because the option asks for address data
                    // (setNeedAddress).
                    mTxtAddress.setText(amapLocation.getCity());

                }, error -> {

                    Log.e("定位", "定位失败！" + error.getMessage());
                });

            } else if (permission.shouldShowRequestPermissionRationale) {

            } else {
            }
        });
    }
    /**
     * 城市检索
     * @param searchEdit 检索内容
     * @param allSortList 检索范围
     * @return 名称包含检索内容的城市
     */
    public ArrayList<AreasEntity> search(String searchEdit, List<AreasEntity> allSortList) {
        // Empty input returns the whole original list itself and ignores allSortList.
        if (TextUtils.isEmpty(searchEdit)) {
            return original_areasEntities;
        }
        ArrayList<AreasEntity> filterDateList = new ArrayList<>();

        // Pattern.quote makes the input literal, so a search for "a.b" matches only names
        // containing exactly "a.b" and not "axb". Together with find() this is a case-sensitive
        // substring test.
        String patternStr = Pattern.quote(searchEdit);
        Pattern pattern = Pattern.compile(patternStr);

        // Matches keep the order of allSortList, so the sorted order survives filtering.
        for (int i = 0; i < allSortList.size(); i++) {
            String cityName = allSortList.get(i).getAreaName();
            Matcher matcher = pattern.matcher(cityName);
            if (matcher.find()) {
                filterDateList.add(allSortList.get(i));
            }
        }
        return filterDateList;
    }

}
