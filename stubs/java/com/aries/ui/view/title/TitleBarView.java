// Stand-in for the aries UI library's TitleBarView (not served): written from the app's callers.
package com.aries.ui.view.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A title bar: left text (with optional drawable), a centred main title and right text, each in
 * its own horizontal LinearLayout, over a 1px divider. White background, 48dp high. The setters
 * return the bar so they can be chained.
 */
public class TitleBarView extends LinearLayout {
    private final LinearLayout mLeftLayout;
    private final LinearLayout mCenterLayout;
    private final LinearLayout mRightLayout;
    private final TextView mLeftTextView;
    private final TextView mTitleMainTextView;
    private final TextView mRightTextView;
    private final View mDivider;

    public TitleBarView(Context context) {
        this(context, null);
    }

    /**
     * The stub reads nothing from attrs; every text, colour and size comes from the setters or the
     * fixed defaults below, whereas the library's TitleBarView also takes them from XML
     * attributes.
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        FrameLayout main = new FrameLayout(context);
        addView(main, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        mLeftLayout = newSide(main, Gravity.START | Gravity.CENTER_VERTICAL);
        mCenterLayout = newSide(main, Gravity.CENTER);
        mRightLayout = newSide(main, Gravity.END | Gravity.CENTER_VERTICAL);
        mLeftTextView = newText(mLeftLayout, 15);
        mTitleMainTextView = newText(mCenterLayout, 18);
        mTitleMainTextView.setSingleLine(true);
        mRightTextView = newText(mRightLayout, 15);

        mDivider = new View(context);
        mDivider.setBackgroundColor(0xFFE5E5E5);
        addView(mDivider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    private LinearLayout newSide(FrameLayout parent, int gravity) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        parent.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return layout;
    }

    private TextView newText(LinearLayout parent, int sp) {
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(12), 0, dp(12), 0);
        text.setCompoundDrawablePadding(dp(4));
        parent.addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return text;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        mTitleMainTextView.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        mTitleMainTextView.setText(resId);
        return this;
    }

    public TitleBarView setTitleMainTextColor(int color) {
        mTitleMainTextView.setTextColor(color);
        return this;
    }

    public TitleBarView setLeftText(CharSequence text) {
        mLeftTextView.setText(text);
        return this;
    }

    public TitleBarView setLeftTextColor(int color) {
        mLeftTextView.setTextColor(color);
        return this;
    }

    /** Puts the drawable before the left text; 0 removes it. */
    public TitleBarView setLeftTextDrawable(int resId) {
        mLeftTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    /** Tints the left drawable with the given colour. */
    public TitleBarView setLeftTextDrawableTint(int color) {
        TextViewCompat.setCompoundDrawableTintList(mLeftTextView, ColorStateList.valueOf(color));
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(OnClickListener listener) {
        mLeftTextView.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        mRightTextView.setText(text);
        return this;
    }

    public TitleBarView setRightTextColor(int color) {
        mRightTextView.setTextColor(color);
        return this;
    }

    /** Puts the drawable before the right text; 0 removes it. */
    public TitleBarView setRightTextDrawable(int resId) {
        mRightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(OnClickListener listener) {
        mRightTextView.setOnClickListener(listener);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        mDivider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    /** Colours the window's status bar black with the given alpha (0-255). */
    public TitleBarView setStatusAlpha(int alpha) {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        }
        return this;
    }

    /** Dark status-bar icons on (true) or off (false). */
    public TitleBarView setStatusBarLightMode(boolean light) {
        Activity activity = getActivity();
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
        return this;
    }

    /** The left (Gravity.LEFT/START), right (Gravity.RIGHT/END) or centre container. */
    public LinearLayout getLinearLayout(int gravity) {
        if (gravity == Gravity.LEFT || gravity == Gravity.START) {
            return mLeftLayout;
        }
        if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
            return mRightLayout;
        }
        return mCenterLayout;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
