/*
 * Holds one tag entry under a tag type, with the same ID and name fields as the hot-tag group in
 * QueryTypeEntity. On top of those it adds a selection flag and two nullable Integer bounds. Here
 * the sort key is an int, so it orders by number, not by text.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class QueryTypeSortEntity implements Serializable {

    private String Query_ID;//标签ID(求购消息id)
    private String Query_Name;//标签名称
    private String Query_TypeID;//标签类型ID
    private String Query_TypeName;//标签类型名称
    /**
     * An int here, so 9 sorts before 10. An unset value reads as 0.
     */
    private int Query_Sort;//排序
    private String Query_CreateTime;//创建时间

    private String RelationID;//标签类型关联ID(求购消息id)

    /**
     * Starts as false, and only setSelected changes it.
     */
    private boolean Selected;
    /**
     * Small and Big are Integer, not int, so each is null until set. Assigning a null one to an
     * int throws NullPointerException, so check for null before unboxing.
     */
    private Integer Small;

    private Integer Big;

    public String getQuery_ID() {
        return Query_ID;
    }

    public void setQuery_ID(String query_ID) {
        Query_ID = query_ID;
    }

    public String getQuery_Name() {
        return Query_Name;
    }

    public void setQuery_Name(String query_Name) {
        Query_Name = query_Name;
    }

    public String getQuery_TypeID() {
        return Query_TypeID;
    }

    public void setQuery_TypeID(String query_TypeID) {
        Query_TypeID = query_TypeID;
    }

    public String getQuery_TypeName() {
        return Query_TypeName;
    }

    public void setQuery_TypeName(String query_TypeName) {
        Query_TypeName = query_TypeName;
    }

    public String getQuery_CreateTime() {
        return Query_CreateTime;
    }

    public void setQuery_CreateTime(String query_CreateTime) {
        Query_CreateTime = query_CreateTime;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }

    public int getQuery_Sort() {
        return Query_Sort;
    }

    public void setQuery_Sort(int query_Sort) {
        Query_Sort = query_Sort;
    }

    public Integer getSmall() {
        return Small;
    }

    public void setSmall(Integer small) {
        Small = small;
    }

    /**
     * Returns null when no value was set. Compare it with equals, not ==, since == on two Integer
     * objects compares references.
     */
    public Integer getBig() {
        return Big;
    }

    public void setBig(Integer big) {
        Big = big;
    }

    public String getRelationID() {
        return RelationID;
    }

    public void setRelationID(String relationID) {
        RelationID = relationID;
    }
}
