// Stand-in for UGCKit's MusicInfo (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.record;

/** The background music of a recording. */
public class MusicInfo {
    public String path;
    public String name;
    public int position;
}
