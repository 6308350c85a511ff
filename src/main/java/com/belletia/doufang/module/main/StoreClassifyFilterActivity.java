/*
 * Shows store query categories in a five-column grid and lets the user pick at most one option per
 * category, with the picks listed in a four-column grid below. Options come from
 * ApiRepository.updateQueryType, and setStoreFilter rewrites the numeric options of types 2, 3 and
 * 4 into ranges before handing them to StoreClassifyAdapter. Both adapters share the selecteddata
 * list, so every change to it must be followed by notifyDataSetChanged on the views that show it.
 * The confirm button returns the list under extra "data" with result code 200 and closes the
 * activity.
 */
package com.belletia.doufang.module.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.retrofit.FastLoadingObserver;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.belletia.doufang.App;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.StoreClassifyAdapter;
import com.belletia.doufang.entity.BaseListEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.retrofit.repository.ApiRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 筛选
 */

public class StoreClassifyFilterActivity extends RxAppCompatActivity {

    private TitleBarView mTitleBar;
    private RecyclerView mRecycleView;
    private RecyclerView labelsView;
    private StoreClassifyAdapter storeClassifyAdapter;
    private BaseQuickAdapter selectedAdapter;
    private RadiusTextView radiusTextView;
    /**
     * Replaced by the server result list in setStoreFilter before it reaches the adapter.
     */
    private List<QueryTypeListEntity> data = new ArrayList<>();
    /**
     * The single selection list. StoreClassifyAdapter gets it through setSelectedList and
     * selectedAdapter uses it as its data, so both render the same instance, and it holds at most
     * one entry per Query_TypeID.
     */
    private List<QueryTypeSortEntity> selecteddata = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_filter_layout);
        initView(savedInstanceState);

    }

    public void initView(Bundle bundle) {
        mTitleBar = findViewById(R.id.titleBar_headFastLib);
        radiusTextView = findViewById(R.id.txt_sure);
        mRecycleView = findViewById(R.id.filter_list);
        labelsView = findViewById(R.id.filter_selected);
        setTitleBar(mTitleBar);
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 5));

        storeClassifyAdapter = new StoreClassifyAdapter(this);
        mRecycleView.setAdapter(storeClassifyAdapter);
        storeClassifyAdapter.setSelectedList(selecteddata);
        storeClassifyAdapter.setClickListener(new StoreClassifyAdapter.OnItemClickListener() {
            @Override
            public void onLabelClick(View view, QueryTypeSortEntity data, int position) {
                // A second tap on a picked option removes it. Membership is decided by the
                // entity's equals.
                if (selecteddata.contains(data)) {
                    selecteddata.remove(data);
                    // selectedAdapter is assigned further down in initView, but clicks only arrive
                    // after initView returns, so it is set by then.
                    selectedAdapter.notifyDataSetChanged();
                } else {
                    data.setSelected(true);
                    boolean isExist = false;
                    // replace any selected entry of the same query type
                    for (QueryTypeSortEntity dataItem : selecteddata) {
                        if (dataItem.getQuery_TypeID().equals(data.getQuery_TypeID())) {
                            // Removing and adding inside the for-each only works because of the
                            // break right after, since continuing the loop would throw
                            // ConcurrentModificationException. The new pick moves to the end, so
                            // picks [A1, B1] followed by A2 give [B1, A2].
                            selecteddata.remove(dataItem);
                            selecteddata.add(data);
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        selecteddata.add(data);
                    }
                    selectedAdapter.notifyDataSetChanged();
                }
            }
        });

        radiusTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The ArrayList is Serializable, so the cast holds, and the caller receives the
                // whole selection with result code 200.
                intent.putExtra("data", (Serializable) selecteddata);
                setResult(200, intent);
                finish();
            }
        });

        // Shows the picks in four columns, below the five-column options grid.
        labelsView.setLayoutManager(new GridLayoutManager(this, 4));

        // Draws every pick with the checked background, the accent text color and a visible icon.
        // The cast is valid because only QueryTypeSortEntity items are ever added.
        selectedAdapter = new BaseQuickAdapter(R.layout.item_text, selecteddata) {
            @Override
            protected void convert(BaseViewHolder helper, Object item) {

                TextView tv = helper.findView(R.id.txt_name);
                ImageView iv_icon = helper.findView(R.id.iv_icon);
                iv_icon.setVisibility(View.VISIBLE);
                tv.setText(((QueryTypeSortEntity) item).getQuery_Name());
                tv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_itemtext_checked));
                tv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_6762F0));

            }
        };
        selectedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping a pick removes it and refreshes both grids, because both read
                // selecteddata.
                if (adapter.getData().get(position) instanceof QueryTypeSortEntity) {
                    selecteddata.remove(adapter.getData().get(position));
                    adapter.notifyDataSetChanged();
                    storeClassifyAdapter.notifyDataSetChanged();
                }
            }
        });
        labelsView.setAdapter(selectedAdapter);
        loadData();
    }

    public void loadData() {
        getQueryType();
    }

    public void setTitleBar(TitleBarView mTitleBar) {
        // The later setStatusAlpha(0) in this chain overrides the value chosen from
        // isSupportStatusBarFontChange. The left text acts as a back button that finishes the
        // activity.
        mTitleBar.setLeftTextDrawable(R.drawable.icon_white_back).setDividerVisible(false)
                .setStatusAlpha(StatusBarUtil.isSupportStatusBarFontChange() ? 0 : 102)
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setStatusAlpha(0).setLeftTextColor(Color.BLACK).setLeftTextDrawableTint(R.color.black).setBgColor(Color.WHITE);
    }

    /**
     * 查询商铺类型
     */
    private void getQueryType() {
        // Passes 1, 99 and the stored user location. bindUntilEvent(DESTROY) ends the subscription
        // when the activity is destroyed, so setStoreFilter does not run on a destroyed activity.
        ApiRepository.getInstance().updateQueryType(1, 99, App.getInstance().getAppPref().getUserLocation())
                .compose(this.<BaseListEntity<QueryTypeListEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<BaseListEntity<QueryTypeListEntity>>("正在获取...") {
                    @Override
                    public void _onNext(BaseListEntity<QueryTypeListEntity> listEntity) {
                        setStoreFilter(listEntity);
                    }
                });

    }

    private void setStoreFilter(BaseListEntity<QueryTypeListEntity> result) {

        data = result.getResult();
        for (QueryTypeListEntity itemEntity : data) {
            int queryTypeType = itemEntity.getQueryType().getQueryType_Type();

            // Only types 2, 3 and 4 are merged into ranges; other categories keep their options as
            // sent.
            if (queryTypeType == 2 || queryTypeType == 3 || queryTypeType == 4) {

                // merge consecutive values into "small-big" ranges
                List<QueryTypeSortEntity> sonArrays = new ArrayList<>();
                int i = 0;
                String newqueryName = null;
                // Option names must parse as int, or parseInt throws. Options pair up in order:
                // the first of each pair is held in newqueryName and dropped, and the second
                // becomes the range small-big. For example, 500000 and 1000000 give small 500000,
                // big 1000000 and the name 50-100万, because 0000 is stripped from both names when
                // both contain it. For type 3, 0 and 100 give 0-100㎡.
                for (QueryTypeSortEntity sortEntity : itemEntity.getSonList()) {
                    if (newqueryName != null) {
                        sortEntity.setSmall(Integer.parseInt(newqueryName));
                        sortEntity.setBig(Integer.parseInt(sortEntity.getQuery_Name()));
                        if (newqueryName.contains("0000") && sortEntity.getQuery_Name().contains("0000")) {
                            sortEntity.setQuery_Name(newqueryName.replace("0000", "") + "-" +
                                    sortEntity.getQuery_Name().replace("0000", "") + "万");
                        } else {
                            sortEntity.setQuery_Name(newqueryName + "-" + sortEntity.getQuery_Name());
                            if (queryTypeType == 3) {
                                sortEntity.setQuery_Name(sortEntity.getQuery_Name() + "㎡");
                            }
                        }
                        sonArrays.add(sortEntity);
                        newqueryName = null;
                    } else {
                        newqueryName = sortEntity.getQuery_Name();
                    }

                    i++;
                    // On the last option, an unpaired leftover becomes an open range with big
                    // 999999999. For example, 0, 100, 200 give 0-100 and 200以上, while an even
                    // count leaves nothing over. So n options become n/2 rounded up.
                    if (i == itemEntity.getSonList().size()) {
                        if (newqueryName != null) {
                            sortEntity.setSmall(Integer.parseInt(newqueryName));
                            sortEntity.setBig(999999999);
                            if (newqueryName.contains("0000") && sortEntity.getQuery_Name().contains("0000")) {
                                newqueryName = newqueryName.replace("0000", "") + "万";
                            }
                            sortEntity.setQuery_Name(newqueryName + "以上");
                            sonArrays.add(sortEntity);
                        }
                    }
                }

                // Refills the entity's own son list in place instead of swapping in sonArrays.
                itemEntity.getSonList().clear();
                itemEntity.getSonList().addAll(sonArrays);
            }
            // Every child, merged or not, takes its parent's RelationID.
            for(QueryTypeSortEntity queryTypeSortEntity : itemEntity.getSonList()){
                queryTypeSortEntity.setRelationID(itemEntity.getQueryType().getRelationID());
            }
        }

        storeClassifyAdapter.addAllData(data);

    }
}
