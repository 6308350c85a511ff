package com.belletia.doufang.module.main.video;

/** A tap on a row of VideoRecyclerViewAdapter. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
