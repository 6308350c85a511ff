package com.belletia.doufang.enums;

/**
 * People lists; the code is sent as their Type.
 */
public enum ListType {
    我关注的(0),
    我的粉丝(1),
    匹配用户(2);

    private final int code;

    ListType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
