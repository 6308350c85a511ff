/*
 * Wraps one Umeng ShareAction per helper so an Activity can share text, images, links, music,
 * video or files to WeChat, QQ and other platforms. The constructor builds that ShareAction for
 * the Activity with WeChat and WeChat Moments as the default display list, and the share methods
 * then attach media and a ShareListener to that same object. Most methods without a SHARE_MEDIA
 * argument end in open(), which shows Umeng's share board styled by the cached ShareBoardConfig,
 * while overloads taking a SHARE_MEDIA set it and call share() to go straight to that platform.
 * showShare instead shows the app's own SharePop through XPopup.
 */
package com.belletia.doufang.helper.share;

import android.app.Activity;
import android.text.TextUtils;

import com.lxj.xpopup.XPopup;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.SocializeUtils;
import com.belletia.doufang.callback.ICallBack;
import com.belletia.doufang.pop.SharePop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 *@brief description 友盟分享工具
 */
public class ShareHelper {

    /**
     * Built once in the constructor and reused by every share method rather than rebuilt per call.
     */
    private ShareAction shareAction;
    private ShareHelper shareHelper;
    private WeakReference<Activity> activitys;
    /**
     * Holds the same Activity as the weak reference; this strong field is what the popups and the
     * UMImage, UMWeb and UMusic builders below use.
     */
    private Activity activity;
    private ICallBack callBack;

    /**
     * The ShareAction is built from the Activity just stored, and its display list limits the
     * board to WeChat and WeChat Moments until a method sets another list.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
        this.activitys = new WeakReference<>(activity);
        shareAction = new ShareAction(activitys.get())
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    /**
     * Same setup as the single-argument constructor, additionally storing the ICallBack.
     */
    public ShareHelper(Activity activity, ICallBack callBack) {
        this.activity = activity;
        this.activitys = new WeakReference<>(activity);
        shareAction = new ShareAction(activitys.get())
                .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
        this.callBack = callBack;
    }

    //获取本类实例
    public ShareHelper getShareHelper(Activity activity) {
        // Creates a helper for the given activity on the first call and returns that same instance
        // afterwards, so the activity argument of later calls is ignored; the field is per
        // instance, so each ShareHelper keeps its own.
        if (shareHelper == null) {
            synchronized (ShareHelper.class) {
                if (shareHelper == null) {
                    shareHelper = new ShareHelper(activity);
                }
            }
        }
        return shareHelper;
    }

    public void showShare(ShareInfo info){
        // SharePop receives the activity and the ShareInfo, and XPopup shows it as a custom popup;
        // shareAction is not involved.
        SharePop sharePop = new SharePop(activity,info);
        new XPopup.Builder(activity).asCustom(sharePop).show();
    }

    public void showShare(ShareInfo info, ArrayList<ShareBean> shareList){
        // Same as above but hands SharePop an explicit list of ShareBean entries.
        SharePop sharePop = new SharePop(activity,info,shareList);
        new XPopup.Builder(activity).asCustom(sharePop).show();
    }


    //样式
    private ShareBoardConfig config = null;
    /**
     * Takes effect for the next board-opening call; passing null makes getDefaultShareBoardConfig
     * build a fresh default on its next call.
     */
    public void setShareBoardConfig(ShareBoardConfig boardConfig){
        this.config = boardConfig;
    }

    //默认样式
    private ShareBoardConfig getDefaultShareBoardConfig(){
        // A board config passed to setShareBoardConfig is kept; without one a default is made.
        if (config == null) {
            config = new ShareBoardConfig();
            // BG_SHAPE_NONE draws no background shape behind the board's menu items.
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        }
        return config;
    }

    // 分享文本
    public void shareText(ShareListener listener, String content) {
        // Attaches the text and listener, then opens the board with the current display list so
        // the user picks the platform.
        shareAction.withText(content)
                .setCallback(listener)
                .open(getDefaultShareBoardConfig());
    }

    public void shareImgage(ShareListener listener, UMImage image, String content) {
        // Widens the display list to WeChat, Moments, QQ and QZone on the shared shareAction, then
        // attaches only the image and listener before opening the board.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .withMedia(image)
                .setCallback(listener)
                .open(getDefaultShareBoardConfig());
    }

    public void shareImageLocal(ShareListener listener, UMImage image, String content) {
        // Same steps as shareImgage: the four-platform display list, the image, the listener, then
        // the board.
        shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
                .withMedia(image)
                .setCallback(listener)
                .open(getDefaultShareBoardConfig());
    }

    // 分享视频
    public void shareVideo(ShareListener listener, UMVideo video, String content) {
        // Attaches only the video and listener and opens the board with whatever display list
        // shareAction currently holds.
        shareAction.withMedia(video)
                .setCallback(listener)
                .open(getDefaultShareBoardConfig());
    }

    public void shareMusic(ShareListener listener, UMusic music) {
        shareAction.withMedia(music)
                .setCallback(listener)
                .open(getDefaultShareBoardConfig());
    }

    //分享文本
    public void shareText(String text, ShareListener shareListener) {
        // Calls share() instead of open(), so no board is shown, and no platform is set in this
        // method.
        shareAction.withText(text).setCallback(shareListener).share();
    }

    //本地图片
    public void shareImageLocal(String path, String title, String des, ShareListener shareListener) {
        // new File(path) makes the image a local file, unlike shareImageNet, which passes the
        // string itself to UMImage.
        UMImage image = new UMImage(activity, new File(path));
        image.setTitle(title);
        image.setDescription(des);
        shareAction.withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //分享本地图片（给指定分享平台）
    public void shareImageLocal(SHARE_MEDIA shareMedia, String path, String title, String des, ShareListener shareListener) {
        UMImage image = new UMImage(activity, new File(path));
        image.setTitle(title);
        image.setDescription(des);
        // setPlatform fixes the target and share() sends without showing the board.
        shareAction.withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    //图片链接
    public void shareImageNet(String path, String title, String des, ShareListener shareListener) {
        // The String constructor of UMImage is used, so path is not wrapped in a File here.
        UMImage image = new UMImage(activity, path);
        image.setTitle(title);
        image.setDescription(des);
        shareAction.withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }


    //图片链接（给指定分享平台）
    public void shareImageNet(SHARE_MEDIA shareMedia, String path, String title, String des, ShareListener shareListener) {
        UMImage image = new UMImage(activity, path);
        image.setTitle(title);
        image.setDescription(des);

        shareAction.withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();

    }

    //分享链接缩略图可以是本地的也可以是网络的
    public void shareUrl(String thumbImagePath, String url, String title, String des, ShareListener shareListener) {
        UMWeb web = new UMWeb(url);

        // TextUtils.isEmpty is true for both null and "", so either value leaves the link without
        // a thumbnail instead of building a UMImage from it.
        if (!TextUtils.isEmpty(thumbImagePath)) {
            web.setThumb(new UMImage(activity, thumbImagePath));
        }
        web.setTitle(title);
        web.setDescription(des);
        shareAction.withMedia(web)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //给指定分享平台  分享链接缩略图可以是本地的也可以是网络的
    public void shareUrl(SHARE_MEDIA shareMedia, String thumbImagePath, String url, String title, String des, ShareListener shareListener) {
        UMWeb web = new UMWeb(url);

        // Same thumbnail rule as the board version above.
        if (!TextUtils.isEmpty(thumbImagePath)) {
            web.setThumb(new UMImage(activity, thumbImagePath));
        }
        web.setTitle(title);
        web.setDescription(des);
        shareAction.withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    //音乐分享
    public void shareMusic(String url, String title, String des, String targetUrl, ShareListener shareListener) {
        UMusic music = new UMusic(url);
        music.setTitle(title);
        music.setDescription(des);
        music.setmTargetUrl(targetUrl);

        shareAction.withMedia(music)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //给指定分享平台 音乐分享
    public void shareMusic(SHARE_MEDIA shareMedia, String url, String title, String des, String targetUrl, ShareListener shareListener) {
        UMusic music = new UMusic(url);
        music.setTitle(title);

        music.setDescription(des);
        music.setmTargetUrl(targetUrl);

        shareAction.withMedia(music)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    //视频分享
    public void shareVideo(String videoUrl, String videoH5Url, String title, String des, ShareListener shareListener) {
        UMVideo video = new UMVideo(videoUrl);
        video.setTitle(title);
        // The H5 URL is set alongside the video URL; this board version sets no thumbnail, unlike
        // the platform overload below.
        video.setH5Url(videoH5Url);
        video.setDescription(des);
        shareAction.withMedia(video)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //给指定分享平台 视频分享
    public void shareVideo(SHARE_MEDIA shareMedia, String videoUrl, String videoH5Url, String image, String title, String des, ShareListener shareListener) {
        UMVideo video = new UMVideo(videoUrl);
        video.setH5Url(videoH5Url);
        video.setTitle(title);

        video.setDescription(des);
        // Here the thumbnail is always built from image, without the empty check used in shareUrl.
        video.setThumb(new UMImage(activity, image));
        shareAction.withMedia(video)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    //文字图片一起分享
    public void shareTextAndImage(String thumbImagePath, String text, ShareListener shareListener) {
        // thumbImagePath is read as a local file, and the text and image are attached to the same
        // action before the board opens.
        UMImage image = new UMImage(activity, new File(thumbImagePath));
        shareAction.withText(text).withMedia(image)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());
    }

    //给指定分享平台 文字图片一起分享
    public void shareTextAndImage(SHARE_MEDIA shareMedia, String thumbImagePath, String text, ShareListener shareListener) {
        UMImage image = new UMImage(activity, new File(thumbImagePath));
        shareAction.withText(text)
                .withMedia(image)
                .setPlatform(shareMedia)
                .setCallback(shareListener)
                .share();
    }

    //多图分享
    public void shareMulImage(String url, String image, ShareListener shareListener) {
        UMImage umImage1 = new UMImage(activity, new File(image));//本地文件
        UMImage umImage = new UMImage(activity, url);//网络图片
    }

    //多图分享（指定分享平台）
    public void shareMulImage(SHARE_MEDIA shareMedia, String url, String image, ShareListener shareListener) {
        UMImage umImage1 = new UMImage(activity, new File(image));
        UMImage umImage = new UMImage(activity, url);
    }

    //文件分享
    public void shareFile(File file, String text, String title, ShareListener shareListener) {
        // A missing file is created empty; a failure to create it is reported to the listener and
        // nothing is shared.
        if (!file.exists()) {
            try
            {

                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // null is passed because no platform has been chosen yet; ShareListener.onError
                // then shows its failure toast, since null matches none of its excluded platforms.
                shareListener.onError(null, e);
                return;
            }

        }
        // File2byte reads the whole file into memory; a file that yields no bytes, such as one
        // just created above, takes the branch below.
        byte[] data = SocializeUtils.File2byte(file);
        if (data.length <= 0) {
            // A fixed placeholder text is written so the shared file is not empty; getBytes uses
            // the platform default charset.
            String content="U-share分享";
            byte[] btyes = content.getBytes();
            FileOutputStream fout = null;
            try
            {
                fout = new FileOutputStream(file);
                fout.write(btyes);
                fout.flush();
                fout.close();
            }
            catch (FileNotFoundException e)
            {
                // Write failures are only printed, and sharing still continues below with whatever
                // the file then holds.
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
        // title goes in as the subject, and the board offers the current display list.
        shareAction.withFile(file)
                .withText(text)
                .withSubject(title)
                .setCallback(shareListener)
                .open(getDefaultShareBoardConfig());


    }

    //文件分享（指定分享平台）
    public void shareFile(SHARE_MEDIA shareMedia, File file, String text, String title, ShareListener shareListener) {
        // Same create-if-missing and empty-file padding as shareFile above, except errors are
        // reported with shareMedia.
        if (!file.exists()) {
            try
            {

                file.createNewFile();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                // Passing shareMedia lets ShareListener.onError skip its toast when the platform
                // is one of its excluded ones, such as EMAIL.
                shareListener.onError(shareMedia, e);
                return;
            }

        }
        byte[] data = SocializeUtils.File2byte(file);
        if (data.length <= 0) {
            String content="U-share分享";
            byte[] btyes = content.getBytes();
            FileOutputStream fout = null;
            try
            {
                fout = new FileOutputStream(file);
                fout.write(btyes);
                fout.flush();
                fout.close();
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

        }
        // setPlatform plus share() sends the file straight to shareMedia without the board.
        shareAction.withFile(file)
                .setPlatform(shareMedia)
                .withText(text)
                .withSubject(title)
                .setCallback(shareListener)
                .share();
    }
}
