// Stand-in for Umeng share's UMusic (Umeng share not served): written from the app's callers.
package com.umeng.socialize.media;

/** Music to share. */
public class UMusic extends BaseMediaObject {
    private final String mUrl;
    private String mTargetUrl;

    public UMusic(String url) {
        mUrl = url;
    }

    public void setmTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public String toUrl() {
        return mUrl;
    }
}
