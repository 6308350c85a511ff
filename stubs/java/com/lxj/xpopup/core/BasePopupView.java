// Stand-in for XPopup's BasePopupView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A popup: a full-screen FrameLayout (dimmed unless hasShadowBg is off) shown in a translucent
 * {@link Dialog}, holding the content inflated from {@link #getImplLayoutId()}. {@link #onCreate()}
 * runs once, on the first {@link #show()}, after the content is inflated, so findViewById works
 * there. A tap outside the content dismisses (isDismissOnTouchOutside), so does the back key
 * (isDismissOnBackPressed). isViewMode is accepted but the popup always uses a Dialog.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo;
    private View mImplView;
    private Dialog mDialog;
    private boolean mCreated;

    public BasePopupView(@NonNull Context context) {
        super(context);
        popupInfo = new PopupInfo(context);
        setOnClickListener(v -> {
            if (popupInfo.isDismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    /** The content layout; 0 when the content is built in code by {@link #createImplView()}. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Builds the content in code for popups without a layout resource. */
    protected View createImplView() {
        return null;
    }

    /** Called once, before the first show, with the content in place. */
    protected void onCreate() {
    }

    protected void applyDarkTheme() {
    }

    protected void applyLightTheme() {
    }

    /** Where the content sits in the full-screen popup; centred by default. */
    protected void positionImplView(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
    }

    /** Inflates the content into the popup (once). */
    protected void addInnerContent() {
        if (mImplView != null) {
            return;
        }
        int layoutId = getImplLayoutId();
        mImplView = layoutId != 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, false) : createImplView();
        if (mImplView == null) {
            mImplView = new FrameLayout(getContext());
        }
        // Taps on the content must not reach the outside-tap listener of the popup.
        mImplView.setClickable(true);
        addView(mImplView);
    }

    public View getPopupImplView() {
        return mImplView;
    }

    public BasePopupView show() {
        if (isShow()) {
            return this;
        }
        addInnerContent();
        ViewGroup.LayoutParams raw = mImplView.getLayoutParams();
        FrameLayout.LayoutParams params = raw instanceof FrameLayout.LayoutParams
                ? (FrameLayout.LayoutParams) raw : new FrameLayout.LayoutParams(raw);
        positionImplView(params);
        mImplView.setLayoutParams(params);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        if (mDialog == null) {
            mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            mDialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.setOnDismissListener(dialog -> onDismissed());
            if (popupInfo.isLightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                View decor = mDialog.getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            }
        }
        mDialog.setCancelable(popupInfo.isDismissOnBackPressed);
        if (!mCreated) {
            mCreated = true;
            onCreate();
        }
        mDialog.show();
        return this;
    }

    public void dismiss() {
        if (isShow()) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }

    private void onDismissed() {
        if (popupInfo.isDestroyOnDismiss && mDialog != null) {
            mDialog = null;
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
