package com.belletia.doufang.helper;

import com.belletia.doufang.entity.QueryTypeListEntity;
import com.belletia.doufang.entity.QueryTypeSortEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the options of one option type (by its QueryType_Name, e.g. "房型") in the list that
 * updateQueryType returns. A type that is not there gives an empty list.
 */
public class QueryTypeHelper {

    public static ArrayList<QueryTypeSortEntity> findSelectList(List<QueryTypeListEntity> data, String typeName) {
        ArrayList<QueryTypeSortEntity> list = new ArrayList<>();
        if (data == null) return list;
        for (QueryTypeListEntity entity : data) {
            if (entity.getQueryType() != null && typeName.equals(entity.getQueryType().getQueryType_Name())
                    && entity.getSonList() != null) {
                list.addAll(entity.getSonList());
            }
        }
        return list;
    }

    /** The option names, in the same order as {@link #findSelectList}. */
    public static ArrayList<String> getSelectList(List<QueryTypeListEntity> data, String typeName) {
        ArrayList<String> names = new ArrayList<>();
        for (QueryTypeSortEntity entity : findSelectList(data, typeName)) {
            names.add(entity.getQuery_Name());
        }
        return names;
    }
}
