package com.belletia.doufang.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.ImageViewerPopupView;

/** The full-screen viewer of one picture of a listing or a comment. */
public class CustomImageViewerPopup extends ImageViewerPopupView {

    public CustomImageViewerPopup(@NonNull Context context) {
        super(context);
    }
}
