/*
 * Same pairing as SonListEntity but typed with SonItemEntity and a List of GrandsonItemEntity;
 * both references start null and the setters store them as given.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.List;

public class SonResult implements Serializable {
    private SonItemEntity              Son;
    private List<GrandsonItemEntity> Grandson;

    public SonItemEntity getSon() {
        return Son;
    }

    public void setSon(SonItemEntity son) {
        Son = son;
    }

    public List<GrandsonItemEntity> getGrandson() {
        return Grandson;
    }

    public void setGrandson(List<GrandsonItemEntity> grandson) {
        Grandson = grandson;
    }
}
