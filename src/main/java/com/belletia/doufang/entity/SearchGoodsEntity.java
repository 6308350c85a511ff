/*
 * Holds one page of search results: an ArrayList of GoodsEntity and a Pager, each null until set.
 * The setter needs an ArrayList, but getData returns that same list typed as List.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchGoodsEntity implements Serializable {
    private ArrayList<GoodsEntity> data;
    private Pager pager;

    public void setPager(Pager pager) {
        this.pager = pager;
    }

    public Pager getPager() {
        return pager;
    }

    public void setData(ArrayList<GoodsEntity> data) {
        this.data = data;
    }

    public List<GoodsEntity> getData() {
        return data;
    }
}
