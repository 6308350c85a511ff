/*
 * Groups one QueryTypeEntity with its list of QueryTypeSortEntity children and a visibility flag.
 * The flag starts as false.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryTypeListEntity implements Serializable {

    private QueryTypeEntity QueryType;
    private ArrayList<QueryTypeSortEntity> SonList;
    private boolean isVisable;

    /**
     * Returns the stored list itself, so adding to it changes this object. The list is null until
     * setSonList is called.
     */
    public ArrayList<QueryTypeSortEntity> getSonList() {
        return SonList;
    }

    public void setSonList(ArrayList<QueryTypeSortEntity> sonList) {
        SonList = sonList;
    }

    public QueryTypeEntity getQueryType() {
        return QueryType;
    }

    public void setQueryType(QueryTypeEntity queryType) {
        QueryType = queryType;
    }

    /**
     * The flag is spelled Visable as stored, so the accessors are isVisable and setVisable.
     */
    public boolean isVisable() {
        return isVisable;
    }

    public void setVisable(boolean visable) {
        isVisable = visable;
    }
}
