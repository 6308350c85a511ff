// Stand-in for Umeng share's SHARE_MEDIA (Umeng share not served): written from the app's callers.
package com.umeng.socialize.bean;

/** The share targets. */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SMS, EMAIL, MORE, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST,
    INSTAGRAM, GOOGLEPLUS, YNOTE, EVERNOTE
}
