// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview not served): written from the app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Told the date and time chosen in a {@link com.bigkoo.pickerview.view.TimePickerView}. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
