// Stand-in for the aries common library's LoadingDialog factory (not served): written from the app's callers.
package com.aries.library.common.i;

import android.app.Activity;

import com.aries.library.common.widget.FastLoadDialog;

/** Makes the loading dialog shown while a request runs. */
public interface LoadingDialog {
    FastLoadDialog createLoadingDialog(Activity activity);
}
