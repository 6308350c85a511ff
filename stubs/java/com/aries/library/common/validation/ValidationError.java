// Stand-in for the aries common library's ValidationError (not served): written from the app's callers.
package com.aries.library.common.validation;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/** The failed checks of one view: check name (e.g. "required") to message. */
public class ValidationError {
    private final View mView;
    private final Map<String, String> mErrorMessages = new LinkedHashMap<>();

    public ValidationError(View view) {
        mView = view;
    }

    public View view() {
        return mView;
    }

    public Map<String, String> errorMessages() {
        return mErrorMessages;
    }
}
