// Stand-in for Umeng share's UMWeb (Umeng share not served): written from the app's callers.
package com.umeng.socialize.media;

/** A link to share. */
public class UMWeb extends BaseMediaObject {
    private final String mUrl;

    public UMWeb(String url) {
        mUrl = url;
    }

    public String toUrl() {
        return mUrl;
    }
}
