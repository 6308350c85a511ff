/*
 * Builds a TextView's content piece by piece: build clears the view and wraps it, then each
 * chained call appends either plain text or a SpannableString carrying a ClickableSpan that
 * forwards taps to the caller's listener. Every call changes the one wrapped TextView directly, so
 * the text order follows the call order. Each clickable append also installs LinkMovementMethod,
 * without which the spans would not receive touches.
 */
package com.belletia.doufang.richText;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class RichTextHelper implements RichTextControl {
    private RichTextHelper() {
    }

    private TextView mTv = null;

    private RichTextHelper(TextView mTv) {
        this.mTv = mTv;
        // Clears any earlier text so the chained appends start from an empty view.
        this.mTv.setText("");
    }

    public static RichTextHelper build(TextView textView) {
        return new RichTextHelper(textView);
    }


    @Override
    public RichTextHelper setCommonText(String text) {
        // Null or empty text is rejected with a NullPointerException instead of appending nothing.
        if (TextUtils.isEmpty(text)) {
            throw new NullPointerException("文字必填");
        }
        mTv.append(text);
        return this;
    }

    @Override
    public RichTextHelper setSpecialText(String text, final int color, final OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            throw new NullPointerException("文本必填");
        }
        SpannableString spanned = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Replaces the link color the base span set, so the piece draws in the given
                // color.
                ds.setColor(color);
                // A transparent highlight hides the background the movement method paints behind
                // the pressed span.
                mTv.setHighlightColor(ContextCompat.getColor(mTv.getContext(), android.R.color.transparent));
            }
        };
        // The span covers the whole piece, and EXCLUSIVE_EXCLUSIVE keeps text appended later from
        // joining it.
        spanned.setSpan(clickableSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.append(spanned);
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    @Override
    public RichTextHelper setSpecialText(String text, final int color, final boolean isUnderLineShow, final OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            throw new NullPointerException("文本必填");
        }
        SpannableString spanned = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                // Here the highlight is made transparent after the listener runs, in the click
                // path instead of the draw path.
                mTv.setHighlightColor(ContextCompat.getColor(view.getContext(), android.R.color.transparent));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(color);
                // The underline follows the flag, replacing the default underline the base span
                // set.
                ds.setUnderlineText(isUnderLineShow);
            }
        };
        spanned.setSpan(clickableSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.append(spanned);
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    @Override
    public RichTextHelper setSpecialText(String text, final OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            throw new NullPointerException("文本必填");
        }
        SpannableString spanned = new SpannableString(text);
        // With no updateDrawState override, this piece keeps the base ClickableSpan look of link
        // color and underline.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }

        };
        spanned.setSpan(clickableSpan, 0, spanned.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTv.append(spanned);
        mTv.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
