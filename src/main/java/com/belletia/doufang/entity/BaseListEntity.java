package com.belletia.doufang.entity;

import java.util.ArrayList;

/**
 * Reply envelope whose payload is a list.
 */
public class BaseListEntity<T> {

    private ArrayList<T> Result;

    public ArrayList<T> getResult() {
        return Result;
    }
}
