// Stand-in for the aries common library's CountDownTextView (not served): written from the app's callers.
package com.aries.library.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.TimeUnit;

/**
 * A TextView (e.g. "获取验证码") that counts down after {@link #startCountDown(long)}: it shows
 * prefix + remaining + suffix, is disabled meanwhile, and gets its original text back at the end.
 */
public class CountDownTextView extends AppCompatTextView {
    private String mPrefix = "";
    private String mSuffix = "";
    private TimeUnit mUnit = TimeUnit.SECONDS;
    private CharSequence mNormalText;
    private long mRemaining;
    private final Runnable mTick = this::tick;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        mPrefix = prefix == null ? "" : prefix;
        mSuffix = suffix == null ? "" : suffix;
        return this;
    }

    /** The unit of the count (seconds by default). */
    public CountDownTextView setIntervalUnit(TimeUnit unit) {
        mUnit = unit;
        return this;
    }

    /** Counts down from `time` units, one unit per step. */
    public void startCountDown(long time) {
        if (mRemaining > 0) {
            removeCallbacks(mTick);
        } else {
            mNormalText = getText();
        }
        mRemaining = time;
        setEnabled(false);
        tick();
    }

    private void tick() {
        if (mRemaining <= 0) {
            setText(mNormalText);
            setEnabled(true);
            return;
        }
        setText(mPrefix + mRemaining + mSuffix);
        mRemaining--;
        postDelayed(mTick, mUnit.toMillis(1));
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mRemaining > 0) {
            removeCallbacks(mTick);
            mRemaining = 0;
            tick();
        }
        super.onDetachedFromWindow();
    }
}
