/*
 * One saved search text, the row type DBManager reads and writes.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * A saved search text.
 */
public class HistoryEntity implements Serializable {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
