/*
 * Serializable pair of Strings, a short path and a file name, for one resource, with plain getters
 * and setters.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class ResourceEntity implements Serializable {
    private String shortPath;//路径
    private String fileName;//文件名称

    public String getShortPath() {
        return shortPath;
    }

    public void setShortPath(String shortPath) {
        this.shortPath = shortPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
