package com.belletia.doufang.entity;

/**
 * House kinds, indexed by Goods_Type (0, 1, 2 as in GoodsType).
 */
public enum HouseType {
    住宅("住宅"),
    商铺("商铺"),
    推荐("推荐");

    HouseType(String name) {
        this.name = name;
    }

    private final String name;

    public String getName() {
        return name;
    }
}
