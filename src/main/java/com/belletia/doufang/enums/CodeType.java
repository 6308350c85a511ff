package com.belletia.doufang.enums;

/**
 * Which list or flow a screen serves. 作品, 喜欢 and 所有房源 are sent as the Type of a goods
 * list; every code is distinct, so it also serves as a request code.
 */
public enum CodeType {
    作品(0),
    喜欢(1),
    所有房源(2),
    房源列表(3),
    带看记录(4),
    客户列表(5),
    匹配(6),
    选择客户(7),
    选择房源(8),
    搜索(9),
    验证码登录(10),
    更换手机号(11);

    private final int code;

    CodeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
