/*
 * Shows a paged list whose content and adapter depend on the CodeType passed in the launch intent.
 * For 选择房源 it reveals a keyword box and searches the user's listings; every other mode loads house
 * rows with getHouseList. Requests go through ApiRepository and are bound to the activity's
 * lifetime. Results are handed to the shared request control from FastManager, and errors switch
 * the status view to its error layout. A title-bar "添加" button opens an add or edit screen, and
 * EventBus events for an added house or viewing record trigger a reload.
 */
package com.belletia.doufang.module.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.aries.library.common.FastManager;
import com.aries.library.common.module.activity.FastRefreshLoadActivity;
import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.library.common.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.PropertyListAdapter;
import com.belletia.doufang.adapter.SearchHouseListAdapter;
import com.belletia.doufang.adapter.SeeHouseListAdapter;
import com.belletia.doufang.base.BaseEntity;
import com.belletia.doufang.entity.GoodsEntity;
import com.belletia.doufang.entity.HouseItemEntity;
import com.belletia.doufang.entity.UserEntity;
import com.belletia.doufang.enums.CodeType;
import com.belletia.doufang.enums.OperateType;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功   能： 房源列表
 */
public class PropertyListActivity extends FastRefreshLoadActivity<HouseItemEntity> {
    /**
     * Read from the intent in onCreate and never reassigned, so every mode branch below sees the
     * same value for the life of the screen.
     */
    private CodeType codeType;
    private ArrayList<HouseItemEntity> propertyItemEntities;
    /**
     * Backs the search adapter in 选择房源 mode; propertyItemEntities backs the other two adapters.
     */
    private ArrayList<GoodsEntity> searchHouseItemEntities;
    private SearchHouseListAdapter searchHouseListAdapter;
    private SeeHouseListAdapter seeHouseListAdapter;
    @BindView(R.id.layout_search)
    RelativeLayout mLayoutSearch;
    @BindView(R.id.edt_content)
    EditText mEdtSearch;

    /**
     * The raw text of the search box is sent as the keyword, so a blank box sends an empty string
     * rather than null.
     */
    private String getKeyWord() {
        return mEdtSearch.getText().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so anything the base class does during creation already sees
        // the mode.
        codeType = (CodeType) getIntent().getSerializableExtra("codeType");
        super.onCreate(savedInstanceState);
    }

    /**
     * Starts the list without expecting a result; the mode travels under the "codeType" key that
     * onCreate reads back.
     */
    public static void showPropertyListActivity(Context context, CodeType codeType) {
        Intent intent = new Intent(context, PropertyListActivity.class);
        intent.putExtra("codeType", codeType);
        context.startActivity(intent);
    }

    public static void showPropertyListActivityForResult(Activity activity, CodeType codeType) {
        Intent intent = new Intent(activity, PropertyListActivity.class);
        intent.putExtra("codeType", codeType);
        // The mode's own code doubles as the request code, so codeType must not be null here and
        // the caller can tell which mode returned.
        activity.startActivityForResult(intent, codeType.getCode());
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both lists are created here for every mode, but only the one matching codeType is given
        // to an adapter.
        propertyItemEntities = new ArrayList<>();
        searchHouseItemEntities = new ArrayList<>();
        // The search box stays hidden unless the screen is in house-picking mode.
        if (codeType == CodeType.选择房源) {
            mLayoutSearch.setVisibility(View.VISIBLE);
        }
        mEdtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads; other editor actions are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                }
                // Returning false leaves the event unconsumed, so the keyboard still applies its
                // own default handling.
                return false;
            }
        });

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Each mode binds a different adapter over its own backing list: GoodsEntity rows for
        // 选择房源, house rows for 房源列表, viewing records otherwise.
        if (codeType == CodeType.选择房源) {
            searchHouseListAdapter = new SearchHouseListAdapter(searchHouseItemEntities, codeType);
            return searchHouseListAdapter;
        } else if (codeType == CodeType.房源列表) {
            return new PropertyListAdapter(propertyItemEntities);
        } else {
            seeHouseListAdapter = new SeeHouseListAdapter(propertyItemEntities);
            return seeHouseListAdapter;
        }
    }

    @Override
    public void loadData(int page) {
        if (codeType == CodeType.选择房源) {
            // The signed-in user's id limits the search to that user's listings, so this branch
            // expects user info to be stored.
            UserEntity userInfo = App.getInstance().getAppPref().getUserInfo();

            // Each call sends the requested page, the base class's page size and the current
            // keyword, and is disposed when the activity is destroyed.
            ApiRepository.getInstance().searchHouseList(userInfo.getUser_ID(), page,
                    mDefaultPageSize, getKeyWord()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new FastLoadingObserver<BaseEntity<List<GoodsEntity>>>("") {
                @Override
                public void _onNext(BaseEntity<List<GoodsEntity>> result) {
                    // The page's list goes to the shared request control with this screen's
                    // control, which decides how the rows reach the adapter.
                    FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), result.Result, null);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After the observer's default error handling, the whole list area is replaced
                    // by the error layout.
                    mStatusManager.showErrorLayout();
                }
            });

        } else {
            // Every non-search mode uses the same endpoint and passes the mode itself, so the
            // server picks the records.
            ApiRepository.getInstance().getHouseList(codeType, page, mDefaultPageSize).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<BaseEntity<List<HouseItemEntity>>>("") {
                @Override
                public void _onNext(BaseEntity<List<HouseItemEntity>> result) {
                    FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), result.Result, null);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    mStatusManager.showErrorLayout();
                }
            });
        }
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // Only 带看记录 gets its own title; the two house modes both show "房源列表".
        titleBarView.setTitleMainText(codeType == CodeType.带看记录 ? "带看记录" : "房源列表");
        titleBarView.setRightText("添加").setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In 带看记录 mode the button adds a viewing record; in any other mode it opens the
                // house editor with no house, for a new entry.
                if (codeType == CodeType.带看记录) {
                    FastUtil.startActivity(PropertyListActivity.this, AddSeeHouseActivity.class);
                } else {
                    EditHouseActivity.showEditHouseActivity(PropertyListActivity.this, null);
                }

            }
        });

    }

    /**
     * Runs on the main thread, so the reload can touch the list views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(OperateType operateType) {
        // Other operation types are ignored, so unrelated events do not cause a refetch.
        if (operateType == OperateType.房源添加 || operateType == OperateType.添加带看记录) {
            loadData();
        }
    }

}
