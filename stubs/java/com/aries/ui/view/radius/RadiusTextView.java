// Stand-in for the aries UI library's RadiusTextView (not served): written from the app's callers.
package com.aries.ui.view.radius;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView whose plain colour background (android:background) gets 4dp rounded corners. */
public class RadiusTextView extends AppCompatTextView {

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable rounded = new GradientDrawable();
            rounded.setColor(((ColorDrawable) getBackground()).getColor());
            rounded.setCornerRadius(4 * getResources().getDisplayMetrics().density);
            setBackground(rounded);
        }
    }
}
