/*
 * Gives repositories a shared way to turn a stream of server envelopes into a stream of their
 * payloads, and to wrap a map or a string as a JSON request body. transform adds a retry policy
 * and then unwraps each BaseEntity. A null envelope or a false success flag becomes a
 * NetworkErrorException, and a successful envelope with a null Result becomes a FastNullException.
 * Subscribers therefore receive either a non-null payload or an error.
 */
package com.belletia.doufang.retrofit.repository;

import android.accounts.NetworkErrorException;

import com.aries.library.common.retrofit.FastNullException;
import com.aries.library.common.retrofit.FastRetryWhen;
import com.aries.library.common.retrofit.FastTransformer;
import com.google.gson.Gson;
import com.belletia.doufang.base.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 请求仓库基类。统一处理网络请求回调。
 *
 */
public abstract class BaseRepository {

    protected <T> Observable<T> transform(Observable<BaseEntity<T>> observable) {
        // retryWhen is attached before flatMap, so it resubscribes only on errors from the request
        // stream itself, not on the errors raised by the unwrapping step below.
        return FastTransformer.switchSchedulers(observable.retryWhen(new FastRetryWhen())
                .flatMap(new Function<BaseEntity<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseEntity<T> resp) {
                        if (resp == null) {
                            return Observable.error(new NetworkErrorException());
                        }
                        if (resp.success) {
                            // A success flag alone is not enough, because emitting null through
                            // RxJava 2 is not allowed, so an empty Result is turned into an error
                            // instead.
                            if (resp.Result != null) {
                                return Observable.just(resp.Result);
                            } else {
                                return Observable.error(new FastNullException());
                            }
                        } else {
                            return Observable.error(new NetworkErrorException());
                        }
                    }
                }));

    }

    public RequestBody getRequestBody(HashMap<String, Object> map) {
        // A new Gson instance serializes the map as a JSON object, for example {"UserID":"1"}.
        String content = new Gson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                content);
    }

    /**
     * The string is sent as given and is expected to already be JSON text.
     */
    public RequestBody getRequestBody(String content) {
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),
                content);
    }
}
