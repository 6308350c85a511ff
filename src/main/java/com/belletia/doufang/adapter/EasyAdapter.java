package com.belletia.doufang.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A RecyclerView adapter that keeps which rows are selected: in MULTI_SELECT a tap on a row
 * toggles it. Subclasses bind their rows in {@link #whenBindViewHolder}.
 */
public abstract class EasyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public enum SelectMode {
        CLICK, MULTI_SELECT
    }

    private SelectMode selectMode = SelectMode.CLICK;
    private final TreeSet<Integer> selected = new TreeSet<>();

    public abstract void whenBindViewHolder(VH holder, int position);

    public void setSelectMode(SelectMode selectMode) {
        this.selectMode = selectMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    /** The selected positions, in list order. */
    public List<Integer> getMultiSelectedPosition() {
        return new ArrayList<>(selected);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getBindingAdapterPosition();
            if (selectMode != SelectMode.MULTI_SELECT || index == RecyclerView.NO_POSITION) return;
            if (!selected.remove(index)) selected.add(index);
            notifyItemChanged(index);
        });
        whenBindViewHolder(holder, position);
    }
}
