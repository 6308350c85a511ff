/*
 * Declares a chainable API for building a TextView's text from plain and clickable pieces, with
 * optional color and underline, each call returning the helper.
 */
package com.belletia.doufang.richText;

import android.view.View.OnClickListener;

public interface RichTextControl {
    RichTextHelper setCommonText(String text);

    RichTextHelper setSpecialText(String text, int color, OnClickListener onClickListener);

    RichTextHelper setSpecialText(String text, OnClickListener onClickListener);

    RichTextHelper setSpecialText(String text, int color, boolean isUnderLineShow, OnClickListener onClickListener);
}
