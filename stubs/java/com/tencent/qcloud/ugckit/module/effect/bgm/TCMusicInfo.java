// Stand-in for UGCKit's TCMusicInfo (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.effect.bgm;

/** One background-music track of a list. */
public class TCMusicInfo {
}
