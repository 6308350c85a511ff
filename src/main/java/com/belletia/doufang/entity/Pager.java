package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * Paging of a search: page index (from 1) and page size.
 */
public class Pager implements Serializable {

    private int pageIndex;
    private int pageSize;

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
