/*
 * A city with its display name and spelling; natural order sorts by that spelling.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * A city; ordered by its spelling initial.
 */
public class AreasEntity implements Serializable, Comparable<AreasEntity> {

    private String AreaName;
    private String SimpleSpelling;

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String areaName) {
        AreaName = areaName;
    }

    public String getSimpleSpelling() {
        return SimpleSpelling;
    }

    public void setSimpleSpelling(String simpleSpelling) {
        SimpleSpelling = simpleSpelling;
    }

    /**
     * Compares the whole spelling string, case-sensitively; a null spelling counts as empty, so
     * such cities sort before all others.
     */
    @Override
    public int compareTo(AreasEntity other) {
        String a = SimpleSpelling == null ? "" : SimpleSpelling;
        String b = other.SimpleSpelling == null ? "" : other.SimpleSpelling;
        return a.compareTo(b);
    }
}
