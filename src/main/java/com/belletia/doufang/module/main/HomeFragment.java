/*
 * Hosts a three-tab video pager and the controls around it. setTab builds three VideoListFragment
 * pages for GoodsType 地区, 商城 and 推荐 and attaches them to the sliding tab layout. The first tab
 * title also serves as the current city label. That label is filled from a one-shot location fix,
 * from an UpdateCityEvent, or from a region picked in the filter popup, and each of these sources
 * saves it to app preferences. The filter button fetches query types for the current tab and
 * passes the popup's choice to that tab's fragment. Page changes and pulls past the last page are
 * posted over EventBus.
 */
package com.belletia.doufang.module.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClientOption;
import com.aries.library.common.manager.TabLayoutManager;
import com.aries.library.common.module.fragment.FastTitleFragment;
import com.aries.library.common.permissions.RxPermissions;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.DimensUtils;
import com.aries.library.common.util.FastUtil;
import com.aries.library.common.widget.SlideViewPager;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.aries.ui.view.title.TitleBarView;
import com.lxj.xpopup.XPopup;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.AreasEntity;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.enums.GoodsType;
import com.belletia.doufang.event.ChangePageEvent;
import com.belletia.doufang.event.ToNextPageEvent;
import com.belletia.doufang.event.UpdateCityEvent;
import com.belletia.doufang.location.AMapRxHelper;
import com.belletia.doufang.module.main.video.VideoListFragment;
import com.belletia.doufang.pop.HomeFilterPop;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own page change listener so it can track whether the last page is showing and
 * whether the user is dragging.
 */
public class HomeFragment extends FastTitleFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp_content)
    SlideViewPager vpContent;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.iv_search)
    ImageView mIvSearch;
    @BindView(R.id.layout_filter)
    LinearLayout mLayoutFilter;
    private TextView cityTextView;
    private TextView recommend_textView;
    private TextView store_textView;
    /**
     * Indexed by tab position: entries 0, 1 and 2 match the tab titles, and several handlers read
     * it with the current tab index.
     */
    private List<Fragment> listFragment = new ArrayList<>();
    /**
     * Set when location permission is denied and the system will no longer show a rationale.
     */
    boolean isRefuse = false;
    /**
     * Stays null until an UpdateCityEvent arrives; while it is null, onActivityCreated starts a
     * location fix.
     */
    private AreasEntity selectAreasEntity;
    private ActivityResultLauncher<Intent> intentActivityResultLauncher;
    /**
     * isLastPage is true while the last page is selected; isDragPage is true while the pager
     * reports state 1, which is ViewPager's dragging state.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;

    public static HomeFragment newInstance() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered in onAttach because registerForActivityResult must be called before the
        // fragment is created.
        intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only result code 200 is acted on; any other result, including a cancel, is
                    // ignored.
                    if (result.getResultCode() == 200) {
                        Bundle bundle = listFragment.get(1).getArguments();
                        // A 200 result must carry an Intent, because getData() is dereferenced
                        // directly. The returned 'data' extra is added to the second page's
                        // arguments (which keep its goodsType), and that tab is selected.
                        bundle.putSerializable("data", result.getData().getSerializableExtra("data"));
                        tabLayout.setCurrentTab(1);
                    }
                });
    }


    @Override
    public void setTitleBar(TitleBarView mTitleBar) {
        // The shared title bar is hidden because the layout supplies its own tabs and search icon.
        mTitleBar.setStatusBarLightMode(true)
                .setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home;

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setTab();
    }

    private void setTab() {
        // Empties the pager and the fragment list before rebuilding, so a repeated call does not
        // add pages twice.
        vpContent.removeAllViews();
        listFragment.clear();
        listFragment.add(VideoListFragment.newInstance(GoodsType.地区));
        listFragment.add(VideoListFragment.newInstance(GoodsType.商城));
        listFragment.add(VideoListFragment.newInstance(GoodsType.推荐));
        // Titles come from the home_title array, whose order must match the three fragments added
        // above.
        TabLayoutManager.getInstance().setSlidingTabData(this, tabLayout, vpContent, Arrays.asList(getResources().getStringArray(R.array.home_title)), listFragment);
        // Title views exist only after the tabs are set; index 0 is the city label that the rest
        // of the class updates.
        cityTextView = tabLayout.getTitleView(0);
        store_textView = tabLayout.getTitleView(1);
        recommend_textView = tabLayout.getTitleView(2);
        cityTextView.setCompoundDrawablePadding(10);
        setImage(R.drawable.icon_home_down_white);
        //设置监听器（以下代码为setOnClickListener方法）
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastUtil.startActivity(getActivity(), SelectCityActivity.class);
                // Switches the arrow to the yellow variant while city selection is opened.
                setImage(R.drawable.icon_home_yellow_down);
            }
        });
        store_textView.setOnClickListener(v -> openPage());
        mLayoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tab = tabLayout.getCurrentTab();
                // Tab 1 requests query type 1 and every other tab requests type 0.
                getQueryType(tab == 1 ? 1 : 0);
            }
        });
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                EventBus.getDefault().post(new ChangePageEvent(position));
                // The yellow arrow shows only while the city tab is selected; every other tab gets
                // the white one.
                setImage(position == 0 ? R.drawable.icon_home_yellow_down : R.drawable.icon_home_down_white);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpContent.addOnPageChangeListener(this);
        // Fixes the city title's width at six ems.
        tabLayout.getTitleView(0).setEms(6);
        mIvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastUtil.startActivity(getActivity(), SearchActivity.class);
            }
        });
    }

    private void setImage(int id) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), id);
        // setCompoundDrawables draws nothing without bounds, so they are set here to the
        // drawable's minimum size. The arrow is placed to the right of the city title.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityTextView.setCompoundDrawables(null, null, drawable, null);
    }

    private void openPage() {
        Intent intent = new Intent(getActivity(), StoreClassifyFilterActivity.class);
        intentActivityResultLauncher.launch(intent);
    }

    /**
     * Asks for fine location only if it is not yet granted; a grant on either path leads to one
     * location fix.
     */
    private void startLocation() {
        RxPermissions permissions = new RxPermissions(this);
        if (permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            location();
        } else {
            permissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            location();
                        } else if (!permission.shouldShowRequestPermissionRationale) {
                            // A denial with no rationale to show means the system will not ask
                            // again, and isRefuse records that.
                            isRefuse = true;
                        }
                    });
        }
    }

    private void location() {
        AMapRxHelper.createAMapLocation(aMapLocationClient -> {
            // Requests one high-accuracy fix, the latest one available, with address data so
            // getCity can return a city name.
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            option.setNeedAddress(true);
            aMapLocationClient.setLocationOption(option);
            aMapLocationClient.startLocation();
        }).subscribe(location -> {
            // The city replaces the first tab's title and is saved, trimmed, as the user's
            // location; a failure is only logged.
            cityTextView.setText(location.getCity());
            App.getInstance().getAppPref().saveUserLocation(cityTextView.getText().toString().trim());
        }, throwable -> Log.e("定位", "定位失败！" + throwable.getMessage()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Locates only when no city has arrived through an UpdateCityEvent.
        if (selectAreasEntity == null){
            startLocation();
        }
    }

    @Override
    protected void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);

    }

    /**
     * Runs on the main thread because it updates views. The cast below holds because setTab adds
     * only VideoListFragment pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCity(UpdateCityEvent event) {
        selectAreasEntity = event.getAreasEntity();
        cityTextView.setText(event.getAreasEntity().getAreaName());
        App.getInstance().getAppPref().saveUserLocation(cityTextView.getText().toString().trim());
        int index = tabLayout.getCurrentTab();
        VideoListFragment listFragment = (VideoListFragment) HomeFragment.this.listFragment.get(index);
        // The fragment of the current tab reloads from the first page after the city changes.
        listFragment.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCurrentItem(Integer setCurrentItem) {
        // Any posted Integer arrives here, but only 0 acts, by selecting the first tab.
        if (setCurrentItem == 0){
            tabLayout.setCurrentTab(0);
        }
    }

    private void getQueryType(int type) {
        // The trimmed city label is sent with the request. The request is tied to the fragment's
        // DESTROY event so no result is delivered after destruction.
        ApiRepository.getInstance().updateQueryType(type, 1, cityTextView.getText().toString().trim())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseListEntity<QueryTypeListEntity>>("正在获取...") {
                    @Override
                    public void _onNext(BaseListEntity<QueryTypeListEntity> storeTypeListEntityBaseListEntity) {
                        showStoreFilter(storeTypeListEntityBaseListEntity);
                    }
                });
    }

    private void showStoreFilter(BaseListEntity<QueryTypeListEntity> data) {
        HomeFilterPop homeFilterPop = new HomeFilterPop(getContext(), data.getResult());
        homeFilterPop.setOnSelectedListener(new HomeFilterPop.OnSelectedListener() {
            @Override
            public void onSelectSure(List<QueryTypeSortEntity> mData) {
                // On the city tab, a chosen entry whose RelationID is Goods_QuYuID renames the
                // city title and is saved as the location; if several entries match, the last one
                // wins.
                if (tabLayout.getCurrentTab() == 0) {
                    for (QueryTypeSortEntity queryTypeSortEntity : mData) {
                        if (queryTypeSortEntity.getRelationID().equals("Goods_QuYuID")) {
                            cityTextView.setText(queryTypeSortEntity.getQuery_Name());
                            App.getInstance().getAppPref().saveUserLocation(cityTextView.getText().toString().trim());
                        }
                    }
                }
                // Every tab, including the city tab, then receives the full selection.
                VideoListFragment listFragment = (VideoListFragment) HomeFragment.this.listFragment.get(tabLayout.getCurrentTab());
                listFragment.setSearchData(new ArrayList<>(mData));
            }
        });
        // The popup is anchored to ivLine and shifted down by 60dp converted to pixels. It is
        // destroyed on dismiss, so each tap builds a new one.
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .atView(ivLine)
                .offsetY(DimensUtils.dip2px(getContext(), 60))
                .isViewMode(true)
                .hasShadowBg(false)
                .asCustom(homeFilterPop).show();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On the last page, a drag that leaves the offset at zero pixels means the user is pulling
        // past the end, so a ToNextPageEvent is posted.
        if (isLastPage && isDragPage && positionOffsetPixels == 0)
            jumpToNext();
    }

    private void jumpToNext() {
        EventBus.getDefault().post(new ToNextPageEvent());
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with three pages, selecting index 2 sets isLastPage, while indices 0 and 1
        // clear it.
        isLastPage = (position == listFragment.size() - 1);
        EventBus.getDefault().post(new ChangePageEvent(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only state 1 (dragging) counts; settling and idle both clear the flag.
        isDragPage = state == ViewPager.SCROLL_STATE_DRAGGING;
    }
}
