package com.belletia.doufang.enums;

/**
 * Home feed tabs; the code is sent as Goods_Type.
 */
public enum GoodsType {
    地区(0),
    商城(1),
    推荐(2);

    private final int code;

    GoodsType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
