// Stand-in for Umeng share's media base (Umeng share not served): written from the app's callers.
package com.umeng.socialize.media;

/** What is shared: a title, a description and a thumbnail. */
public class BaseMediaObject {
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }
}
