// Stand-in for the aries common library's FastObserver (not served): written from the app's callers.
package com.aries.library.common.retrofit;

import android.util.Log;

import com.aries.library.common.FastManager;
import com.aries.library.common.i.IHttpRequestControl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer whose results go to {@link #_onNext}. onError logs the error and, when the observer was
 * made with a list screen's request control, shows that screen's error layout; it shows no toast.
 */
public abstract class FastObserver<T> implements Observer<T> {
    private final IHttpRequestControl mHttpRequestControl;
    private Disposable mDisposable;

    public FastObserver() {
        this(null);
    }

    public FastObserver(IHttpRequestControl httpRequestControl) {
        mHttpRequestControl = httpRequestControl;
    }

    public abstract void _onNext(T entity);

    @Override
    public void onSubscribe(Disposable d) {
        mDisposable = d;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w("FastObserver", "request failed", e);
        if (mHttpRequestControl != null) {
            FastManager.getInstance().getHttpRequestControl().httpRequestError(mHttpRequestControl, e);
        }
    }

    @Override
    public void onComplete() {
    }

    /** Stops the request, if it still runs. */
    protected void dispose() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
