/*
 * Declares one no-argument callback that implementers receive for add-picture clicks.
 */
package com.belletia.doufang.adapter;

public interface onAddPicClickListener {
    void onAddPicClick();
}
