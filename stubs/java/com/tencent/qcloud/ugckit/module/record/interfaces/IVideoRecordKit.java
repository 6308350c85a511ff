// Stand-in for UGCKit's IVideoRecordKit (Tencent UGCKit, not served): written from the app's callers.
package com.tencent.qcloud.ugckit.module.record.interfaces;

import com.tencent.qcloud.ugckit.basic.UGCKitResult;

public interface IVideoRecordKit {
    interface OnMusicChooseListener {
        void onChooseMusic(int position);
    }

    interface OnRecordListener {
        void onRecordCompleted(UGCKitResult result);

        void onRecordCanceled();
    }
}
