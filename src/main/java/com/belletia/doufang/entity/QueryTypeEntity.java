/*
 * Stores tag data in one flat class that covers three shapes of record, marked by the section
 * notes: a tag type, a hot tag and a general tag link. A given object usually fills only one
 * group, and the other groups stay null or 0. Several int fields act as flags, and each reads as 0
 * when unset. Query_Sort is a String here but an int in QueryTypeSortEntity, so the same value
 * behaves differently in each class.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class QueryTypeEntity implements Serializable {
//    标签
    private String QueryType_ID;//标签类型ID
    /**
     * The name and the other String fields are stored as set, so a null means it was never filled.
     */
    private String QueryType_Name;//标签类型名称
    private String QueryType_CreateTime;
    private String QueryType_Icon;//图标颜色
    /**
     * An int, so an unset type reads as 0, the general value in the note.
     */
    private int QueryType_Type;//1求购消息标签0通用标签
    /**
     * Used as a 0/1 flag but typed int. Any value other than 0 or 1 is stored without a check.
     */
    private int QueryType_IsIndex;//是否在热门显示
    /**
     * An unset value reads as 0, which picks the second option in the note, not the first.
     */
    private int QueryType_HotOrShopping;//1热门求购0热门送房

//    热门
    private String Query_ID;//标签ID(求购消息id)
    private String Query_Name;//标签名称
    private String Query_TypeID;//标签类型ID
    private String Query_TypeName;//标签类型名称
    /**
     * Stored as text, so sorting by this field compares characters: "10" comes before "9". Parse
     * it to an int to get numeric order.
     */
    private String Query_Sort;//排序
    private String Query_CreateTime;//创建时间

//    通用标签
    private String RelationID;//标签类型关联ID(求购消息id)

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

    /**
     * Returns the text form. QueryTypeSortEntity's getQuery_Sort returns an int for the same field
     * name.
     */
    public String getQuery_Sort() {
        return Query_Sort;
    }

    public void setQuery_Sort(String query_Sort) {
        Query_Sort = query_Sort;
    }

    public String getQuery_CreateTime() {
        return Query_CreateTime;
    }

    public void setQuery_CreateTime(String query_CreateTime) {
        Query_CreateTime = query_CreateTime;
    }

    public String getQueryType_ID() {
        return QueryType_ID;
    }

    public void setQueryType_ID(String queryType_ID) {
        QueryType_ID = queryType_ID;
    }

    public String getQueryType_Name() {
        return QueryType_Name;
    }

    public void setQueryType_Name(String queryType_Name) {
        QueryType_Name = queryType_Name;
    }

    public String getQueryType_CreateTime() {
        return QueryType_CreateTime;
    }

    public void setQueryType_CreateTime(String queryType_CreateTime) {
        QueryType_CreateTime = queryType_CreateTime;
    }

    public String getQueryType_Icon() {
        return QueryType_Icon;
    }

    public void setQueryType_Icon(String queryType_Icon) {
        QueryType_Icon = queryType_Icon;
    }

    public int getQueryType_Type() {
        return QueryType_Type;
    }

    public void setQueryType_Type(int queryType_Type) {
        QueryType_Type = queryType_Type;
    }

    public int getQueryType_IsIndex() {
        return QueryType_IsIndex;
    }

    public void setQueryType_IsIndex(int queryType_IsIndex) {
        QueryType_IsIndex = queryType_IsIndex;
    }

    public int getQueryType_HotOrShopping() {
        return QueryType_HotOrShopping;
    }

    public void setQueryType_HotOrShopping(int queryType_HotOrShopping) {
        QueryType_HotOrShopping = queryType_HotOrShopping;
    }

    public String getRelationID() {
        return RelationID;
    }

    public void setRelationID(String relationID) {
        RelationID = relationID;
    }
}
