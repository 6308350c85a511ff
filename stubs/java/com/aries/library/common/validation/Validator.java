// Stand-in for the aries common library's Validator (not served): written from the app's callers.
package com.aries.library.common.validation;

import java.util.ArrayList;
import java.util.List;

/** Runs its rules in the order added and reports to the listener before validate() returns. */
public class Validator {
    private final List<Rule> mRules = new ArrayList<>();
    private ValidationListener mListener;

    public Validator add(Rule rule) {
        mRules.add(rule);
        return this;
    }

    public Validator setValidatorListener(ValidationListener listener) {
        mListener = listener;
        return this;
    }

    public void validate() {
        List<ValidationError> errors = new ArrayList<>();
        for (Rule rule : mRules) {
            ValidationError error = rule.check();
            if (error != null) {
                errors.add(error);
            }
        }
        if (mListener == null) {
            return;
        }
        if (errors.isEmpty()) {
            mListener.onValid();
        } else {
            mListener.onInValid(errors);
        }
    }
}
