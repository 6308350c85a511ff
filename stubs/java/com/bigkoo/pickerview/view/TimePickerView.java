// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview not served): written from the app's callers.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * A dialog with Android's own DatePicker and TimePicker (starting at now); 确定 reports the chosen
 * date and time to the listener, 取消 closes it.
 */
public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final int mCancelColor;
    private final int mSubmitColor;

    public TimePickerView(Context context, OnTimeSelectListener listener, int cancelColor, int submitColor) {
        mContext = context;
        mListener = listener;
        mCancelColor = cancelColor;
        mSubmitColor = submitColor;
    }

    public void show() {
        // The library's picker shows only year, month and day by default. This stub always adds an
        // hour and minute picker and reports seconds as 0.
        DatePicker datePicker = new DatePicker(mContext);
        TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        LinearLayout column = new LinearLayout(mContext);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(datePicker);
        column.addView(timePicker);
        ScrollView scroll = new ScrollView(mContext);
        scroll.addView(column);
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setView(scroll)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    Calendar c = Calendar.getInstance();
                    c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                            timePicker.getHour(), timePicker.getMinute(), 0);
                    if (mListener != null) mListener.onTimeSelect(c.getTime(), null);
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(mCancelColor);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mSubmitColor);
    }
}
