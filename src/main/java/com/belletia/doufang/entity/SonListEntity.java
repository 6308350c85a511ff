/*
 * Pairs one UserEntity as Son with a list of UserEntity as Grandson; both start null, and the
 * setter keeps the given list itself, so later edits to that list show here.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SonListEntity implements Serializable {
    private UserEntity                Son;
    private ArrayList<UserEntity> Grandson;

    public UserEntity getSon() {
        return Son;
    }

    public void setSon(UserEntity son) {
        Son = son;
    }

    public ArrayList<UserEntity> getGrandson() {
        return Grandson;
    }

    public void setGrandson(ArrayList<UserEntity> grandson) {
        Grandson = grandson;
    }
}
