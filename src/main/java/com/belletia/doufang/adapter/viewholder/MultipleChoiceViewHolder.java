/*
 * Plain RecyclerView holder that only wraps the given item view, adding no fields.
 */
package com.belletia.doufang.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MultipleChoiceViewHolder extends RecyclerView.ViewHolder {
    public MultipleChoiceViewHolder(View itemView) {
        super(itemView);
    }
}
