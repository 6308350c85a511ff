// Stand-in for the aries common library's FastNullException (not served): written from the app's callers.
package com.aries.library.common.retrofit;

/** A successful reply that carried no data. */
public class FastNullException extends Exception {
    private static final long serialVersionUID = 1L;

    public FastNullException() {
        super();
    }
}
