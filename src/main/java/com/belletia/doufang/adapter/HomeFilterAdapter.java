/*
 * Renders filter groups, each a title plus a four-column grid of options, by building a nested
 * option adapter for every group row. All groups share one selection list. Inner clicks edit that
 * list and getSelectedList hands it to the caller. Every change rebinds the whole outer list, so
 * each grid repaints from that list, and clear resets all groups at once.
 */
package com.belletia.doufang.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.QueryTypeEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterAdapter extends BaseQuickAdapter<QueryTypeListEntity, BaseViewHolder> {
    /**
     * Reassigned on each convert to the row being bound. They hold that row's views only during
     * the call, so nothing outside convert should rely on them.
     */
    private TextView txtTitle;
    private RecyclerView recyclerView;

    /**
     * Shared by all groups and returned by reference from getSelectedList, so callers see later
     * changes and can also alter it.
     */
    private List<QueryTypeSortEntity> selecteddata = new ArrayList<>();

    public HomeFilterAdapter(List<QueryTypeListEntity> data) {
        super(R.layout.item_filter_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, QueryTypeListEntity group) {
        initView(holder);
        QueryTypeEntity queryType = group.getQueryType();
        if (queryType != null) {
            txtTitle.setText(queryType.getQueryType_Name());
        }
        for (QueryTypeSortEntity sortEntity : group.getSonList()) {
            // Every child is stamped with its group's RelationID so the selected options can be
            // traced back to their group; without a query type a child keeps its own.
            if (queryType != null) {
                sortEntity.setRelationID(queryType.getRelationID());
            }
        }

        // A new layout manager and inner adapter are built on every bind. Option state therefore
        // never lives in the inner adapter and is redrawn from selecteddata each time.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        BaseQuickAdapter adapter = new BaseQuickAdapter(R.layout.item_text, group.getSonList()) {
            @Override
            protected void convert(BaseViewHolder holder, Object item) {
                TextView txtName = holder.findView(R.id.txt_name);
                txtName.setText(((QueryTypeSortEntity) item).getQuery_Name());
                // Selection is read from the shared list by equality, not from the option's own
                // selected flag.
                if (selecteddata != null && selecteddata.contains(item)) {
                    txtName.setSelected(true);
                    txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    txtName.setSelected(false);
                    txtName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_7D7B7E));
                }
            }
        };
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if(adapter1.getData().get(position) instanceof QueryTypeSortEntity){
                // This group's options are removed from the shared list first, so a click replaces
                // the group's earlier pick with the clicked option while other groups keep theirs.
                clearSelectedItems((List<QueryTypeSortEntity>) adapter1.getData());
                QueryTypeSortEntity option=(QueryTypeSortEntity) adapter1.getData().get(position);
                if(selecteddata!=null&&selecteddata.contains(option)){
                    option.setSelected(false);
                    selecteddata.remove(option);
                }else{
                    selecteddata.add(option);
                    option.setSelected(true);
                }
                // Notifies the outer adapter, which rebinds every group row and rebuilds each
                // inner grid from selecteddata.
                notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public List<QueryTypeSortEntity> getSelectedList() {
        return selecteddata;
    }

    /**
     * Empties the shared list but leaves each option's own selected flag untouched. The rebind
     * still shows everything unselected, because drawing reads the list.
     */
    public void clear() {
        selecteddata.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes one occurrence of each given option from selecteddata and clears its selected flag.
     * Options not in the list only lose the flag.
     */
    public void clearSelectedItems(List<QueryTypeSortEntity> datalist) {
        for (QueryTypeSortEntity dataEntity:datalist
             ) {
            if(selecteddata.contains(dataEntity)){
                selecteddata.remove(dataEntity);
            }
            dataEntity.setSelected(false);
        }
    }

    private void initView(BaseViewHolder holder) {
        txtTitle = holder.findView(R.id.txt_title);
        recyclerView = holder.findView(R.id.labels_recycle);
    }


}
