// Stand-in for the aries common library's FastLoadingObserver (not served): written from the app's callers.
package com.aries.library.common.retrofit;

import android.app.Activity;
import android.os.Looper;

import com.aries.library.common.FastManager;
import com.aries.library.common.widget.FastLoadDialog;

import io.reactivex.disposables.Disposable;

/**
 * A {@link FastObserver} that shows a loading dialog with the given message over the current
 * activity from subscription until the result or error arrives. Cancelling the dialog (back key)
 * stops the request.
 */
public abstract class FastLoadingObserver<T> extends FastObserver<T> {
    private final String mMessage;
    private FastLoadDialog mDialog;

    public FastLoadingObserver(String message) {
        super();
        mMessage = message;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        Activity activity = FastManager.getInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing() || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        mDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(activity).setMessage(mMessage);
        mDialog.setOnCancelListener(dialog -> dispose());
        mDialog.show();
    }

    @Override
    public void onNext(T t) {
        dismissLoading();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        super.onError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
        super.onComplete();
    }

    private void dismissLoading() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (IllegalArgumentException ignored) {
                // The activity's window is already gone.
            }
            mDialog = null;
        }
    }
}
