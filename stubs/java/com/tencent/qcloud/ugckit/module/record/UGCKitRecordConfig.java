// Stand-in for UGCKit's UGCKitRecordConfig (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.record;

/** The recorder's settings (one shared instance). */
public class UGCKitRecordConfig {
    private static final UGCKitRecordConfig INSTANCE = new UGCKitRecordConfig();

    public static UGCKitRecordConfig getInstance() {
        return INSTANCE;
    }
}
