// Stand-in for the aries common library's validation Rule (not served): written from the app's callers.
package com.aries.library.common.validation;

import android.widget.TextView;

/** Checks for one text field, e.g. {@code Rule.with(edtName).required("姓名")}. */
public class Rule {
    private final TextView mView;
    private String mRequiredName;

    private Rule(TextView view) {
        mView = view;
    }

    public static Rule with(TextView view) {
        return new Rule(view);
    }

    /** The field must not be blank; the message is "请输入" + name. */
    public Rule required(String name) {
        mRequiredName = name;
        return this;
    }

    /** The failed checks of this rule, or null when it passes. */
    ValidationError check() {
        if (mRequiredName == null) {
            return null;
        }
        CharSequence text = mView.getText();
        if (text != null && text.toString().trim().length() > 0) {
            return null;
        }
        ValidationError error = new ValidationError(mView);
        error.errorMessages().put("required", "请输入" + mRequiredName);
        return error;
    }
}
