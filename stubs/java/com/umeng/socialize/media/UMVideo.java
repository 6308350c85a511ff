// Stand-in for Umeng share's UMVideo (Umeng share not served): written from the app's callers.
package com.umeng.socialize.media;

/** A video to share. */
public class UMVideo extends BaseMediaObject {
    private final String mUrl;
    private String mH5Url;

    public UMVideo(String url) {
        mUrl = url;
    }

    public void setH5Url(String h5Url) {
        mH5Url = h5Url;
    }

    public String toUrl() {
        return mUrl;
    }
}
