/*
 * Default UMShareListener handed to ShareHelper's setCallback calls, turning share outcomes into
 * ToastUtil messages. Start and success show nothing, cancellation always shows a cancel message,
 * and failure shows a failure message unless the platform is in a fixed excluded set.
 * ShareHelper.shareFile also calls onError directly, with a null platform when it cannot create
 * the file.
 */
package com.belletia.doufang.helper.share;

import com.aries.library.common.util.ToastUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        if(!share_media.name().equals("WEIXIN_FAVORITE")){
            if(share_media!=SHARE_MEDIA.MORE&&share_media!=SHARE_MEDIA.SMS
                    &&share_media!=SHARE_MEDIA.EMAIL
                    &&share_media!=SHARE_MEDIA.FLICKR
                    &&share_media!=SHARE_MEDIA.FOURSQUARE
                    &&share_media!=SHARE_MEDIA.TUMBLR
                    &&share_media!=SHARE_MEDIA.POCKET
                    &&share_media!=SHARE_MEDIA.PINTEREST

                    &&share_media!=SHARE_MEDIA.INSTAGRAM
                    &&share_media!=SHARE_MEDIA.GOOGLEPLUS
                    &&share_media!=SHARE_MEDIA.YNOTE
                    &&share_media!=SHARE_MEDIA.EVERNOTE){
                // 分享成功时不提示
            }
        }

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Each comparison is by reference against one excluded constant; null matches none of
        // them, so the toast is shown, as when shareFile reports a creation failure.
        if(share_media!=SHARE_MEDIA.MORE&&share_media!=SHARE_MEDIA.SMS
                &&share_media!=SHARE_MEDIA.EMAIL
                &&share_media!=SHARE_MEDIA.FLICKR
                &&share_media!=SHARE_MEDIA.FOURSQUARE
                &&share_media!=SHARE_MEDIA.TUMBLR
                &&share_media!=SHARE_MEDIA.POCKET
                &&share_media!=SHARE_MEDIA.PINTEREST

                &&share_media!=SHARE_MEDIA.INSTAGRAM
                &&share_media!=SHARE_MEDIA.GOOGLEPLUS
                &&share_media!=SHARE_MEDIA.YNOTE
                &&share_media!=SHARE_MEDIA.EVERNOTE){
            ToastUtil.show("分享失败");
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Shown for every platform; there is no exclusion list here.
        ToastUtil.show("取消分享");
    }
}
