// Stand-in for XPopup's BottomListPopupView (XPopup not served): written from the app's callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * A bottom sheet with an optional title and one row per item (the row at checkedPosition is
 * highlighted); tapping a row reports (position, text) and closes the sheet. Icons are not shown.
 */
public class BottomListPopupView extends BottomPopupView {
    private final CharSequence mTitle;
    private final String[] mData;
    private final int mCheckedPosition;
    private final OnSelectListener mSelectListener;

    /**
     * iconIds is ignored in this stub, unlike XPopup, whose bottom list shows each item's icon
     * beside its text.
     */
    public BottomListPopupView(@NonNull Context context, CharSequence title, String[] data, int[] iconIds,
                               int checkedPosition, OnSelectListener selectListener) {
        super(context);
        mTitle = title;
        mData = data != null ? data : new String[0];
        mCheckedPosition = checkedPosition;
        mSelectListener = selectListener;
    }

    @Override
    protected View createImplView() {
        Context context = getContext();
        int rowHeight = (int) (50 * getResources().getDisplayMetrics().density);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackground(XPopupUtils.createDrawable(Color.WHITE, popupInfo.borderRadius, popupInfo.borderRadius, 0f, 0f));
        if (!TextUtils.isEmpty(mTitle)) {
            TextView title = row(context, mTitle, 0xFF999999);
            column.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mData.length; i++) {
            final int position = i;
            TextView item = row(context, mData[i], i == mCheckedPosition ? 0xFF6762F0 : 0xFF333333);
            if (i == mCheckedPosition) {
                item.setTypeface(Typeface.DEFAULT_BOLD);
            }
            item.setOnClickListener(v -> {
                if (mSelectListener != null) {
                    mSelectListener.onSelect(position, mData[position]);
                }
                dismiss();
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(items);
        column.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return column;
    }

    private static TextView row(Context context, CharSequence text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }
}
