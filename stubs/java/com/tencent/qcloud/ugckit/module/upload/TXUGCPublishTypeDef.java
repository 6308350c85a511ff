// Stand-in for the Tencent UGC upload SDK's TXUGCPublishTypeDef (not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.upload;

public class TXUGCPublishTypeDef {
    /** What to upload: the signature from the app's server, the video and its cover. */
    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /** retCode 0 with the served video and cover, or an error code and text. */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoURL;
        public String coverURL;
    }

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }
}
