// Stand-in for Tencent IM SDK's V2TIMUserFullInfo (its native libraries can't load here): written from the app's callers.
package com.tencent.imsdk.v2;

/** A user's IM profile. */
public class V2TIMUserFullInfo {
    private String faceUrl;

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }
}
