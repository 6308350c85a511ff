/*
 * Content of one share. Title, link, image and text are fixed at construction, while the video URL
 * is the only field that can be set later and stays null until then.
 */
package com.belletia.doufang.helper.share;

/** What a share carries: title, link, image, text and (for listings) the video. */
public class ShareInfo {
    private final String title;
    private final String url;
    private final String imageUrl;
    private final String content;
    private String videoUrl;

    public ShareInfo(String title, String url, String imageUrl, String content) {
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
