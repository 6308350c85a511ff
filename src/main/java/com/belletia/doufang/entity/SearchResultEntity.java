/*
 * Holds two result lists, GoodsEntity and UserEntity, each null until set. The getters return the
 * stored lists themselves.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResultEntity implements Serializable {

    private ArrayList<GoodsEntity> GoodsList;//房源
    private ArrayList<UserEntity> UserList;//经纪人

    public ArrayList<GoodsEntity> getGoodsList() {
        return GoodsList;
    }

    public void setGoodsList(ArrayList<GoodsEntity> goodsList) {
        GoodsList = goodsList;
    }

    public ArrayList<UserEntity> getUserList() {
        return UserList;
    }

    public void setUserList(ArrayList<UserEntity> userList) {
        UserList = userList;
    }
}
