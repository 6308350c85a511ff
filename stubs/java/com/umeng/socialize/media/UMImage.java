// Stand-in for Umeng share's UMImage (Umeng share not served): written from the app's callers.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** An image to share: a local file or a URL. */
public class UMImage extends BaseMediaObject {
    private final Object mSource;

    public UMImage(Context context, File file) {
        mSource = file;
    }

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public Object getSource() {
        return mSource;
    }
}
