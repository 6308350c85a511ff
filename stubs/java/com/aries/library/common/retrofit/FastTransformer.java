// Stand-in for the aries common library's FastTransformer (not served): written from the app's callers.
package com.aries.library.common.retrofit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FastTransformer {

    /** Runs the request on the io scheduler and delivers results on the main thread. */
    public static <T> Observable<T> switchSchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
