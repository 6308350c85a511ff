// Stand-in for UGCKit's UGCKitResult (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.basic;

/** The outcome of a recording or an edit: 0 and the output file, or an error code and text. */
public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
}
