package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * One picture of a comment or record, stored as JSON in the owner's image field.
 */
public class CommentImgs implements Serializable {

    private String id;
    private String name;
    private String url;

    public CommentImgs(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
