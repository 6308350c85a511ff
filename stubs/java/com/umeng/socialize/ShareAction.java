// Stand-in for Umeng share's ShareAction (Umeng share not served): written from the app's callers.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;

/**
 * Collects what to share and where. No share target can be reached here: share() (and open(),
 * which shares to the first target of the display list instead of showing a board) reports
 * onStart then onResult for the platform to the callback. The last share is kept in {@link #last}.
 */
public class ShareAction {
    /** The last action that was shared. */
    public static ShareAction last;

    private final Activity mActivity;
    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA mPlatform;
    private String mText;
    private String mSubject;
    private BaseMediaObject mMedia;
    private File mFile;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withSubject(String subject) {
        mSubject = subject;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia = media;
        return this;
    }

    public BaseMediaObject getMedia() {
        return mMedia;
    }

    public ShareAction withFile(File file) {
        mFile = file;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open(ShareBoardConfig config) {
        if (mDisplayList.length > 0) {
            mPlatform = mDisplayList[0];
        }
        share();
    }

    public void share() {
        last = this;
        if (mListener != null) {
            mListener.onStart(mPlatform);
            mListener.onResult(mPlatform);
        }
    }
}
