package com.belletia.doufang.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.belletia.doufang.App;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * AMap positioning as an Observable: each subscription makes an AMapLocationClient, lets the
 * caller set it up and start it, and emits every location it reports (a failure, a location with a
 * non-zero error code, ends it as an error). The caller stops and destroys the client.
 */
public class AMapRxHelper {

    public static Observable<AMapLocation> createAMapLocation(Consumer<AMapLocationClient> setup) {
        return Observable.create(emitter -> {
            AMapLocationClient client = new AMapLocationClient(App.getInstance());
            client.setLocationListener(location -> {
                if (emitter.isDisposed()) return;
                if (location.getErrorCode() == 0) emitter.onNext(location);
                else emitter.onError(new Exception(location.getErrorInfo()));
            });
            setup.accept(client);
        });
    }
}
