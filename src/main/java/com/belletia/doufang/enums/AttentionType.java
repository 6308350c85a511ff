package com.belletia.doufang.enums;

/**
 * What a follow/like request acts on; the code is sent as its Type.
 */
public enum AttentionType {
    关注用户(0),
    点赞视频(1);

    private final int code;

    AttentionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
