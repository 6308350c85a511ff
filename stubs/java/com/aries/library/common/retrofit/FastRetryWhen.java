// Stand-in for the aries common library's FastRetryWhen (not served): written from the app's callers.
package com.aries.library.common.retrofit;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For {@code retryWhen}: a transport failure (an IOException such as a refused connection or a
 * timeout) is retried up to 3 times, 500 ms apart; any other error is passed on at once.
 */
public class FastRetryWhen implements Function<Observable<Throwable>, ObservableSource<?>> {
    private static final int MAX_RETRIES = 3;
    private static final long DELAY_MILLIS = 500;

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        final int[] retries = {0};
        return errors.flatMap(error -> {
            if (error instanceof IOException && retries[0]++ < MAX_RETRIES) {
                return Observable.timer(DELAY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
