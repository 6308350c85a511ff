/*
 * Holds two city lists; the getters return the stored lists themselves, possibly null.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * All cities and the hot cities.
 */
public class AreasListEntity implements Serializable {

    private ArrayList<AreasEntity> List;
    private ArrayList<AreasEntity> HotList;

    public ArrayList<AreasEntity> getList() {
        return List;
    }

    public ArrayList<AreasEntity> getHotList() {
        return HotList;
    }
}
