/*
 * Shows a filter panel attached to an anchor view. It lists groups of query options through
 * HomeFilterAdapter and reports the chosen items to an OnSelectedListener. On creation it first
 * rewrites the caller's groups in place: for query types 2, 3 and 4 it turns consecutive numeric
 * items into ranges, and then it hands the same list to the adapter. Reset and confirm both call
 * the adapter's clear(). Confirm first passes getSelectedList() to the listener and then
 * dismisses.
 */
package com.belletia.doufang.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.decortion.SpaceItemDecoration;
import com.aries.library.common.util.DimensUtils;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.belletia.doufang.R;
import com.belletia.doufang.adapter.HomeFilterAdapter;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * @desc 首页筛选
 */
public class HomeFilterPop extends AttachPopupView {
    /**
     * The list is kept by reference, so resetData changes the caller's groups and their entities.
     */
    private ArrayList<QueryTypeListEntity> queryTypeListEntities;
    private RecyclerView filterList;
    private HomeFilterAdapter filterAdapter;
    private TextView txtReset;
    private TextView txtAffirm;
    /**
     * Optional; if it is not set, confirm still clears and dismisses but reports nothing.
     */
    private OnSelectedListener onSelectedListener;
    private Context context;

    public HomeFilterPop(Context context,ArrayList<QueryTypeListEntity> queryTypeListEntities) {
        super(context);
        this.context = context;
        this.queryTypeListEntities = queryTypeListEntities;
    }

    /*
	 * 类型 2、3、4 的数据两两合并为区间，落单的最后一项变为“以上”
	 * */
    private void resetData(){
        // Example for a type-3 group with "1000", "2000", "3000": the first item is stored as
        // storageData and dropped. The second item becomes small 1000, big 2000, name
        // "1000-2000㎡". The third item is left over, so it becomes small 3000, big 999999999, name
        // "3000以上".
        Iterator<QueryTypeListEntity> queryTypeListItr = queryTypeListEntities.iterator();
        QueryTypeListEntity queryTypeListEntity;
        // 遍历分类标签
        while(queryTypeListItr.hasNext()){
            queryTypeListEntity = queryTypeListItr.next();
            // 再次遍历分类标签的数据列表
            int queryType_Type = queryTypeListEntity.getQueryType() == null ? 0 : queryTypeListEntity.getQueryType().getQueryType_Type();
            // Other types, and a group without a query type, keep their items as they are. Items
            // must have numeric names, or parseInt throws.
            if(queryType_Type == 2 || queryType_Type == 3 || queryType_Type == 4){
                Iterator<QueryTypeSortEntity> queryTypeSortEntityItr = queryTypeListEntity.getSonList().iterator();
                // Collects only the entities that end up carrying a range; the first item of each
                // pair is left out, and the source list is swapped for this one after the loop.
                ArrayList<QueryTypeSortEntity> queryTypeSortList = new ArrayList<>();
                QueryTypeSortEntity queryTypeSortEntity;
                int i = 0;
                String storageData = null;
                while(queryTypeSortEntityItr.hasNext()){
                    queryTypeSortEntity = queryTypeSortEntityItr.next();

                    if(storageData != null){
                        queryTypeSortEntity.setSmall(Integer.parseInt(storageData));
                        queryTypeSortEntity.setBig(Integer.parseInt(queryTypeSortEntity.getQuery_Name()));
                        String query_name;
                        // Both bounds must be in ten-thousands: "10000" with "20000" gives
                        // "1-2万", but "5000" with "10000" stays "5000-10000".
                        if(storageData.contains("0000") && queryTypeSortEntity.getQuery_Name().contains("0000")){
                            query_name = storageData.replace("0000","") + "-" + queryTypeSortEntity.getQuery_Name().replace("0000","") + "万";
                        }else{
                            query_name = storageData + "-" + queryTypeSortEntity.getQuery_Name();
                        }
                        if(queryType_Type == 3){ // 如果是面积筛选 拼接上面积单位
                            query_name = query_name +"㎡";
                        }
                        queryTypeSortEntity.setQuery_Name(query_name);
                        queryTypeSortList.add(queryTypeSortEntity);
                        storageData = null;
                    }else{
                        storageData = queryTypeSortEntity.getQuery_Name();
                    }
                    i++;
                    // The check runs after i++ on every item, but it can match only on the last
                    // item, and only when that item did not close a pair.
                    if(i==queryTypeListEntity.getSonList().size() && storageData != null){
                        queryTypeSortEntity.setSmall(Integer.parseInt(storageData));
                        queryTypeSortEntity.setBig(999999999);
                        // Unlike the paired case, the "以上" label gets no ㎡ suffix for type 3.
                        if(storageData.contains("0000")){
                            storageData = storageData.replace("0000","");
                            queryTypeSortEntity.setQuery_Name(storageData+"万以上");
                        }else{
                            queryTypeSortEntity.setQuery_Name(storageData+"以上");
                        }
                        queryTypeSortList.add(queryTypeSortEntity);
                    }
                }
                queryTypeListEntity.getSonList().clear();
                queryTypeListEntity.getSonList().addAll(queryTypeSortList);
            }
        }
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener){
        this.onSelectedListener = onSelectedListener;
    }

    private void initView(){
        filterList = findViewById(R.id.filter_list);
        txtReset = findViewById(R.id.txt_reset);
        txtAffirm = findViewById(R.id.txt_affirm);
        // The items are rewritten before the adapter is created, so the adapter shows only the
        // merged ranges.
        filterList.setLayoutManager(new LinearLayoutManager(context));
        filterList.addItemDecoration(new SpaceItemDecoration(DimensUtils.dip2px(context, 10)));
        resetData();
        filterAdapter = new HomeFilterAdapter(queryTypeListEntities);
        filterList.setAdapter(filterAdapter);
        txtReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterAdapter.clear();
            }
        });
        txtAffirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回调
                if(onSelectedListener != null){
                    // The selection is read before clear() runs, so the listener receives the
                    // choice made before the reset.
                    onSelectedListener.onSelectSure(filterAdapter.getSelectedList());
                }
                filterAdapter.clear();
                dismiss();
            }
        });
    }

    @Override
    protected int getPopupWidth() {
        // Makes the panel as wide as the app window instead of sizing it to the anchor view.
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_filter_layout;
    }

    public interface OnSelectedListener{
        void onSelectSure(List<QueryTypeSortEntity> selectedList);
    }
}
