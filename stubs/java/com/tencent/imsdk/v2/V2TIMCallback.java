// Stand-in for Tencent IM SDK's V2TIMCallback (its native libraries can't load here): written from the app's callers.
package com.tencent.imsdk.v2;

public interface V2TIMCallback {
    void onSuccess();

    void onError(int code, String desc);
}
