/*
 * Lays out categories in groups of six adapter positions: five category cells, then one full-width
 * row that lists the child labels of the tapped category in that group. addAllData builds a map
 * keyed by position and inserts an empty entry after every fifth category, plus one after a
 * trailing partial group. getItemViewType and the span lookup derive each row's type from its
 * position by the same rule. Tapping a category marks it visible and copies its child list into
 * its group's label entry. Label taps update per-item selected flags and notify the listener,
 * while the highlight comes from the list given to setSelectedList.
 */
package com.belletia.doufang.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.common.imageloader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belletia.doufang.R;
import com.belletia.doufang.entity.QueryTypeEntity;
import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;
import com.belletia.doufang.helper.ImageUrlHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the category count from the last addAllData call. Being static, it is shared by every
     * instance.
     */
    private static int size;
    public static int i = 0;

    /**
     * Keys are adapter positions. Values are real category entries or empty placeholder entries
     * that serve as label rows.
     */
    private Map<Integer, QueryTypeListEntity> map = new HashMap<>();

    // header与item的类型定义
    public static final int ITEM_HEAD = 0;
    public static final int ITEM_LABELS = 1;
    // 被选中的标签
    private List<QueryTypeSortEntity> selectedList;

    private Context context;

    private OnItemClickListener clickListener;

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public StoreClassifyAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置被选中的标签
     */
    public void setSelectedList(List selectedList) {
        // The list is kept by reference, and contains() on it relies on how QueryTypeSortEntity
        // defines equality.
        this.selectedList = selectedList;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager. With a five-span grid, five
        // categories fill one row and each label row takes a row of its own.
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if ((position % 6) + 1 == 6) { // 每组第6项为标签列表，占5个Span，其余的占1个Span
                        return 5;
                    } else {

                        // This matches the extra label entry that addAllData appends after a
                        // partial group. For 7 categories the map has 9 entries, and position 8 is
                        // a label row.
                        if (position == map.size() - 1 && map.size() % 6 > 0) {
                            return 5;
                        }
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == ITEM_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store_classity,
                    viewGroup, false));
        } else if (viewType == ITEM_LABELS) {
            return new LabelsViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store_selectitem,
                    viewGroup, false));
        }
        return new HeadViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_store_classity,
                viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {

            ImageView imageView = holder.itemView.findViewById(R.id.iv_icon);
            TextView txt_classify_name = holder.itemView.findViewById(R.id.txt_classify_name);
            // Header holders are bound only at category positions, so this entry always has a
            // query type.
            QueryTypeEntity data = map.get(position).getQueryType();

            ImageLoader.loadImage(context, imageView, ImageUrlHelper.buildImageUrl(data.getQueryType_Icon()));
            txt_classify_name.setText(data.getQueryType_Name());

            // 下拉箭头
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_arrow);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds must be set
            // or the arrow draws with no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The arrow sits below the name only while this category is the visible one.
            txt_classify_name.setCompoundDrawables(null, null, null, !map.get(position).isVisable() ? null : drawable);


            // The position is captured at bind time; notifyDataSetChanged rebinds every row, so it
            // stays current.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // 清除状态
                    clearSelectedVisable();
                    // 更改当前
                    map.get(position).setVisable(true);
                    // 获取下一行的Position
                    int nextPosition;
                    // 判断是否是最后一行
                    if (position >= (map.size() - map.size() % 6)) {
                        // This is the last group, whose label row is the final map entry. For
                        // example, with 9 entries, 9 - 9 % 6 = 6, so taps at positions 6 or 7 go
                        // to position 8.
                        nextPosition = map.size() - 1;
                    } else {
                        // Moves forward to the sixth slot of the current group. For example,
                        // position 2 gives 2 + (5 - 2) = 5, and position 7 gives 7 + (5 - 1) = 11.
                        nextPosition = position + (5 - position % 6);
                    }

                    // 更改下一行数据
                    map.get(nextPosition).setSonList(map.get(position).getSonList());
                    map.get(nextPosition).setVisable(true);

                    notifyDataSetChanged();
                }
            });
        } else if (holder instanceof LabelsViewHolder) {

            // The whole row is GONE until a category in its group is tapped.
            if (map.get(position).isVisable()) {
                holder.itemView.findViewById(R.id.labels_recycle).setVisibility(View.VISIBLE);
                holder.itemView.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.findViewById(R.id.labels_recycle).setVisibility(View.GONE);
                holder.itemView.setVisibility(View.GONE);
            }

            final RecyclerView labels_recycle = holder.itemView.findViewById(R.id.labels_recycle);
            // A new four-column layout manager and a new inner adapter are built each time a label
            // row is bound.
            labels_recycle.setLayoutManager(new GridLayoutManager(context, 4));
            BaseQuickAdapter<QueryTypeSortEntity, BaseViewHolder> baseQuickAdapter = new BaseQuickAdapter<QueryTypeSortEntity, BaseViewHolder>(R.layout.item_text, map.get(position).getSonList()) {
                @Override
                protected void convert(BaseViewHolder holder, QueryTypeSortEntity item) {
                    TextView textView = holder.findView(R.id.txt_name);
                    textView.setText(item.getQuery_Name());
                    // The highlight is read from the list given to setSelectedList, not from the
                    // item's own selected flag.
                    if (selectedList != null && selectedList.contains(item)) {
                        textView.setSelected(true);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        textView.setSelected(false);
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_7D7B7E));
                    }
                }
            };
            baseQuickAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                    // Here position is the index within the label list, which shadows the outer
                    // adapter position.
                    if (adapter.getData().get(position) instanceof QueryTypeSortEntity) {

                        // 清除状态
                        clearSelectedItems((List<QueryTypeSortEntity>) adapter.getData());
                        // 循环判断
                        QueryTypeSortEntity item = ((List<QueryTypeSortEntity>) adapter.getData()).get(position);

                        // The tapped item's selected flag becomes the opposite of its membership
                        // in the external list. Every sibling was cleared just before this.
                        if (selectedList != null && selectedList.contains(item)) {
                            item.setSelected(false);
                        } else {
                            item.setSelected(true);
                        }

                        if (clickListener != null) {
                            clickListener.onLabelClick(view, item, position);
                        }
                        // The outer full refresh rebinds the label rows, which recreates the inner
                        // adapters and re-reads selectedList.
                        notifyDataSetChanged();
                    }
                }
            });
            labels_recycle.setAdapter(baseQuickAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes placeholder label rows.
        return map.size();
    }

    /**
     * 一共两种ID，每个条目根据所在位置来分
     */
    @Override
    public int getItemViewType(int position) {

        if ((position % 6) + 1 == 6) { // 每组第6项为标签列表
            return ITEM_LABELS;
        } else {
            if (position == map.size() - 1 && map.size() % 6 > 0) {
                return ITEM_LABELS;
            }
            return ITEM_HEAD;
        }
    }

    /**
     * For example, with 7 categories the positions are 0 to 4 for categories, 5 for a label, 6 and
     * 7 for categories, and 8 for the trailing label, giving 9 entries. Any previous content is
     * discarded first.
     */
    public void addAllData(List<QueryTypeListEntity> datas) {

        size = datas.size();

        map.clear();
        int i = 0;
        int j = 0;

        for (QueryTypeListEntity item : datas) {
            map.put(i, item);
            i++;
            j++;
            // 每5个分类后插入一行标签列表
            if (j % 5 == 0) {
                map.put(i, new QueryTypeListEntity());
                i++;
            }
        }
        // Adds the label row for a final group of fewer than five categories. Nothing is added
        // when the count is a multiple of five, including zero.
        if (size % 5 > 0) {
            map.put(i, new QueryTypeListEntity());
        }

        notifyDataSetChanged();
    }

    public void clearData() {
        map.clear();
        notifyDataSetChanged();
    }

    // 分类, header
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView image_head;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 标签列表
    public class LabelsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvDesigner;
        public ImageView imageDesigner;

        public LabelsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Resets the visible flag on every entry, both categories and label rows.
     */
    public void clearSelectedVisable() {
        for (Map.Entry<Integer, QueryTypeListEntity> entry : map.entrySet()) {
            entry.getValue().setVisable(false);
        }
    }

    public void clearSelectedItems(List<QueryTypeSortEntity> sonList) {
        for (QueryTypeSortEntity item : sonList) {
            item.setSelected(false);
        }
    }

    /**
     * 标签选择监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view     Tag View
         * @param data     数据
         * @param position 标签列表中的下标
         */
        void onLabelClick(View view, QueryTypeSortEntity data, int position);
    }
}
