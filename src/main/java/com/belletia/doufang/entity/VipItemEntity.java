/*
 * One recharge option as a serializable bean that also implements the Android Checkable interface.
 * Each item carries its own checked flag alongside its name, day count, two int prices, sort value
 * and video count. The data setters store values as given, and only the three Checkable methods
 * touch the flag.
 */
package com.belletia.doufang.entity;

import android.widget.Checkable;

import java.io.Serializable;
import java.util.Date;

public class VipItemEntity implements Serializable,Checkable {
    private String Recharge_ID;                           //主键
    private String Recharge_Name;                       //名称
    private int    Recharge_Day;                             //天数
    private int    Recharge_YuanJia;                     //原价
    private int    Recharge_XianJia;                     //现价
    private String Recharge_Content;                   //内容
    private int    Recharge_Sort;                            //排序
    private Date   Recharge_CreateTime;         //创建时间
    private int    Recharge_VideoNum;                  //充值视频的次数

    /**
     * Not transient, so the checked state is serialized with the item; it starts false.
     */
    private boolean mChecked;

    public void setRecharge_ID(String Recharge_ID) {
        this.Recharge_ID = Recharge_ID;
    }

    public String getRecharge_ID() {
        return this.Recharge_ID;
    }

    public void setRecharge_Name(String Recharge_Name) {
        this.Recharge_Name = Recharge_Name;
    }

    public String getRecharge_Name() {
        return this.Recharge_Name;
    }

    public void setRecharge_Day(int Recharge_Day) {
        this.Recharge_Day = Recharge_Day;
    }

    public int getRecharge_Day() {
        return this.Recharge_Day;
    }

    /**
     * Both prices are plain ints with no check relating the current price to the original one.
     */
    public void setRecharge_YuanJia(int Recharge_YuanJia) {
        this.Recharge_YuanJia = Recharge_YuanJia;
    }

    public int getRecharge_YuanJia() {
        return this.Recharge_YuanJia;
    }

    public void setRecharge_XianJia(int Recharge_XianJia) {
        this.Recharge_XianJia = Recharge_XianJia;
    }

    public int getRecharge_XianJia() {
        return this.Recharge_XianJia;
    }

    public void setRecharge_Content(String Recharge_Content) {
        this.Recharge_Content = Recharge_Content;
    }

    public String getRecharge_Content() {
        return this.Recharge_Content;
    }

    public void setRecharge_Sort(int Recharge_Sort) {
        this.Recharge_Sort = Recharge_Sort;
    }

    public int getRecharge_Sort() {
        return this.Recharge_Sort;
    }

    public void setRecharge_CreateTime(Date Recharge_CreateTime) {
        this.Recharge_CreateTime = Recharge_CreateTime;
    }

    public Date getRecharge_CreateTime() {
        return this.Recharge_CreateTime;
    }

    public void setRecharge_VideoNum(int Recharge_VideoNum) {
        this.Recharge_VideoNum = Recharge_VideoNum;
    }

    public int getRecharge_VideoNum() {
        return this.Recharge_VideoNum;
    }

    @Override
    public void setChecked(boolean checked) {
        // The guard only skips writing an equal value, so the end state is the same as a plain
        // assignment; no listener or other side effect runs either way.
        if (mChecked != checked) {
            mChecked = checked;
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Flips the flag through setChecked, so true becomes false and false becomes true; calling
        // it twice restores the starting state.
        setChecked(!mChecked);
    }


}
