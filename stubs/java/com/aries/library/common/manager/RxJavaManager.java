// Stand-in for the aries common library's RxJavaManager (not served): written from the app's callers.
package com.aries.library.common.manager;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxJavaManager {
    private static final RxJavaManager INSTANCE = new RxJavaManager();

    public static RxJavaManager getInstance() {
        return INSTANCE;
    }

    /** Emits the value once after the delay, on the main thread. */
    public <T> Observable<T> getDelayObservable(T value, long delay, TimeUnit unit) {
        return Observable.timer(delay, unit).map(tick -> value).observeOn(AndroidSchedulers.mainThread());
    }
}
