package com.belletia.doufang.module.main.video;

/** A tap on the player container of a row of VideoRecyclerViewAdapter. */
public interface OnItemChildClickListener {
    void onItemChildClick(int position);
}
