// Stand-in for UGCKit's UGCKitEditConfig (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.editer;

/** The editor's settings. */
public class UGCKitEditConfig {
    public boolean isPublish;
}
