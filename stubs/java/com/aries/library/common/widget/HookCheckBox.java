// Stand-in for the aries common library's HookCheckBox (not served): written from the app's callers.
package com.aries.library.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** A round check box drawing a hook when checked; a click toggles it, and its selected state is its checked state. */
public class HookCheckBox extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mHook = new Path();

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isCheck() {
        return isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    public boolean performClick() {
        setSelected(!isSelected());
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f - stroke;
        mPaint.setStrokeWidth(stroke);
        if (isSelected()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xFF6762F0);
            canvas.drawCircle(cx, cy, radius + stroke / 2, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFFFFFFF);
            mHook.reset();
            mHook.moveTo(cx - radius * 0.5f, cy);
            mHook.lineTo(cx - radius * 0.1f, cy + radius * 0.4f);
            mHook.lineTo(cx + radius * 0.55f, cy - radius * 0.35f);
            canvas.drawPath(mHook, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }
}
