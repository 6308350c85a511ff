// Stand-in for the aries common library's RatingBarView (not served): written from the app's callers.
package com.aries.library.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars; touching sets the count (1-5). Starts at 5. */
public class RatingBarView extends View {
    private static final int MAX = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private int mStarCount = MAX;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows the rating, rounded to whole stars and kept within 0-5. */
    public void setStar(float star) {
        mStarCount = Math.max(0, Math.min(MAX, Math.round(star)));
        invalidate();
    }

    public int getStarCount() {
        return mStarCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int star = (int) (18 * density);
        int gap = (int) (4 * density);
        setMeasuredDimension(resolveSize(MAX * star + (MAX - 1) * gap, widthMeasureSpec),
                resolveSize(star, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) MAX;
            setStar((float) Math.max(1, Math.min(MAX, Math.ceil(event.getX() / cell))));
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) MAX;
        float outer = Math.min(cell, getHeight()) / 2f * 0.95f;
        float inner = outer * 0.4f;
        for (int i = 0; i < MAX; i++) {
            float cx = cell * i + cell / 2f;
            float cy = getHeight() / 2f;
            mStar.reset();
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    mStar.moveTo(x, y);
                } else {
                    mStar.lineTo(x, y);
                }
            }
            mStar.close();
            mPaint.setColor(i < mStarCount ? 0xFFFFB400 : 0xFFDDDDDD);
            canvas.drawPath(mStar, mPaint);
        }
    }
}
