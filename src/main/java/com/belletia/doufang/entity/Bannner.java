package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * One banner of a house: an image or a video.
 */
public class Bannner implements Serializable {

    private String GoodsBanner_Img;
    private String GoodsBanner_Video;

    public String getGoodsBanner_Img() {
        return GoodsBanner_Img;
    }

    public String getGoodsBanner_Video() {
        return GoodsBanner_Video;
    }
}
