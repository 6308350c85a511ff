// Stand-in for the aries common library's ValidationListener (not served): written from the app's callers.
package com.aries.library.common.validation;

import java.util.List;

/** Told the outcome of {@link Validator#validate()}. */
public interface ValidationListener {
    void onValid();

    void onInValid(List<ValidationError> errors);
}
