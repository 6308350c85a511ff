// Stand-in for XPopup's ImageViewerPopupView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.XPopupImageLoader;

/**
 * A full-screen black popup showing one image, loaded by the given {@link XPopupImageLoader}
 * (or copied from the source view without one); a tap closes it. Indicator, placeholder and
 * save button do not exist here, their switches are only kept.
 */
public class ImageViewerPopupView extends BasePopupView {
    protected ImageView srcView;
    protected Object url;
    protected XPopupImageLoader imageLoader;
    protected boolean isShowIndicator = true;
    protected boolean isShowPlaceholder = true;
    protected boolean isShowSaveBtn = true;
    private ImageView mImageView;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    public ImageViewerPopupView setSingleSrcView(ImageView srcView, Object url) {
        this.srcView = srcView;
        this.url = url;
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView isShowIndicator(boolean isShow) {
        isShowIndicator = isShow;
        return this;
    }

    public ImageViewerPopupView isShowPlaceholder(boolean isShow) {
        isShowPlaceholder = isShow;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean isShow) {
        isShowSaveBtn = isShow;
        return this;
    }

    @Override
    protected View createImplView() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackgroundColor(Color.BLACK);
        mImageView = new ImageView(getContext());
        // Unlike XPopup's viewer, which lets the image be pinch-zoomed and dragged away, this stub
        // shows it fixed and fitted to the screen, with no zoom.
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        frame.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    protected void positionImplView(FrameLayout.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (mImageView == null) {
            return;
        }
        mImageView.setOnClickListener(v -> dismiss());
        if (imageLoader != null && url != null) {
            imageLoader.loadImage(0, url, mImageView);
        } else if (srcView != null) {
            mImageView.setImageDrawable(srcView.getDrawable());
        }
    }
}
