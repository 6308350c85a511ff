// Stand-in for the aries common library's SlideViewPager (not served): written from the app's callers.
package com.aries.library.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The home page's ViewPager; pages are swiped as in any ViewPager. */
public class SlideViewPager extends ViewPager {
    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
