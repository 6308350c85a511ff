// Stand-in for Tencent IM SDK's V2TIMManager (its native libraries can't load here): written from the app's callers.
package com.tencent.imsdk.v2;

/** Keeps the own IM profile in memory and answers each call's callback at once. */
public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private V2TIMUserFullInfo selfInfo;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        callback.onSuccess();
    }

    public void logout(V2TIMCallback callback) {
        selfInfo = null;
        callback.onSuccess();
    }
}
