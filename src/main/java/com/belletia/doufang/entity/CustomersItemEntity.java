/*
 * Holds one customer record as a bean of plain fields with a getter and setter for each; nothing
 * here validates or converts values. Every field except Customer_Type is a String that stays null
 * until its setter runs, and Customer_Type is an int that reads 0 until set. Only
 * getCustomer_HeadImg changes what it returns. All other getters hand back exactly what was
 * stored, null included. The money and area bounds are kept as pairs of separate strings, and
 * nothing here checks their order or format.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives one from the class
 * structure; adding, removing or retyping a field changes it, and instances serialized earlier
 * then fail to deserialize.
 */
public class CustomersItemEntity implements Serializable  {
    private String Customer_ID;
    private String Customer_UserID;
    private String Customer_UserName;
    private String Customer_Name;
    private String Customer_Phone;
    private String Customer_State;
    /**
     * An int, so an unset type reads 0 and cannot be told apart from a type explicitly set to 0.
     */
    private int Customer_Type;
    private String Customer_CreateTime;
    private String Customer_HeadImg;
    private String Customer_ExpectRegion;//期望区域ID


    /**
     * The expected region ID and Customer_RegionName are separate fields, and setting one never
     * updates the other, so a caller must set both to keep them consistent.
     */
    public String getCustomer_ExpectRegion() {
        return Customer_ExpectRegion;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare name
     * on the left binds to the field; renaming the parameter to Customer_ExpectRegion would make
     * this assign the parameter to itself and leave the field unchanged, and the same holds for
     * every setter in this block.
     */
    public void setCustomer_ExpectRegion(String customer_ExpectRegion) {
        Customer_ExpectRegion = customer_ExpectRegion;
    }

    public String getCustomer_RegionName() {
        return Customer_RegionName;
    }

    public void setCustomer_RegionName(String customer_RegionName) {
        Customer_RegionName = customer_RegionName;
    }

    private String Customer_RegionName;//期望区域名

    /**
     * The bound comes back as the text that was set; a range of 100 to 300 is kept as "100" and
     * "300", and nothing compares them, so an upper bound below the lower one is stored as given.
     */
    public String getCustomer_StartMoney() {
        return Customer_StartMoney;
    }

    public void setCustomer_StartMoney(String customer_StartMoney) {
        Customer_StartMoney = customer_StartMoney;
    }

    public String getCustomer_EndMoney() {
        return Customer_EndMoney;
    }

    public void setCustomer_EndMoney(String customer_EndMoney) {
        Customer_EndMoney = customer_EndMoney;
    }

    /**
     * Area bounds follow the same pattern as the money bounds: two independent strings, either of
     * which may be null on its own.
     */
    public String getCustomer_StartArea() {
        return Customer_StartArea;
    }

    public void setCustomer_StartArea(String customer_StartArea) {
        Customer_StartArea = customer_StartArea;
    }

    public String getCustomer_EndArea() {
        return Customer_EndArea;
    }

    public void setCustomer_EndArea(String customer_EndArea) {
        Customer_EndArea = customer_EndArea;
    }

    /**
     * Each ID field in this block has a matching name field; the two are set separately, so
     * changing an ID leaves the old name in place until its own setter runs.
     */
    public String getCustomer_HouseTypeID() {
        return Customer_HouseTypeID;
    }

    public void setCustomer_HouseTypeID(String customer_HouseTypeID) {
        Customer_HouseTypeID = customer_HouseTypeID;
    }

    public String getCustomer_HouseTypeName() {
        return Customer_HouseTypeName;
    }

    public void setCustomer_HouseTypeName(String customer_HouseTypeName) {
        Customer_HouseTypeName = customer_HouseTypeName;
    }

    public String getCustomer_RenovationID() {
        return Customer_RenovationID;
    }

    public void setCustomer_RenovationID(String customer_RenovationID) {
        Customer_RenovationID = customer_RenovationID;
    }

    public String getCustomer_RenovationName() {
        return Customer_RenovationName;
    }

    public void setCustomer_RenovationName(String customer_RenovationName) {
        Customer_RenovationName = customer_RenovationName;
    }

    public String getCustomer_HuXingID() {
        return Customer_HuXingID;
    }

    public void setCustomer_HuXingID(String customer_HuXingID) {
        Customer_HuXingID = customer_HuXingID;
    }

    public String getCustomer_HuXingName() {
        return Customer_HuXingName;
    }

    public void setCustomer_HuXingName(String customer_HuXingName) {
        Customer_HuXingName = customer_HuXingName;
    }

    public String getCustomer_FloorID() {
        return Customer_FloorID;
    }

    public void setCustomer_FloorID(String customer_FloorID) {
        Customer_FloorID = customer_FloorID;
    }

    public String getCustomer_FloorName() {
        return Customer_FloorName;
    }

    public void setCustomer_FloorName(String customer_FloorName) {
        Customer_FloorName = customer_FloorName;
    }

    public String getCustomer_ElevatorID() {
        return Customer_ElevatorID;
    }

    public void setCustomer_ElevatorID(String customer_ElevatorID) {
        Customer_ElevatorID = customer_ElevatorID;
    }

    public String getCustomer_ElevatorName() {
        return Customer_ElevatorName;
    }

    public void setCustomer_ElevatorName(String customer_ElevatorName) {
        Customer_ElevatorName = customer_ElevatorName;
    }

    public String getCustomer_OrientationID() {
        return Customer_OrientationID;
    }

    public void setCustomer_OrientationID(String customer_OrientationID) {
        Customer_OrientationID = customer_OrientationID;
    }

    public String getCustomer_OrientationName() {
        return Customer_OrientationName;
    }

    public void setCustomer_OrientationName(String customer_OrientationName) {
        Customer_OrientationName = customer_OrientationName;
    }

    public String getCustomer_Demand() {
        return Customer_Demand;
    }

    public void setCustomer_Demand(String customer_Demand) {
        Customer_Demand = customer_Demand;
    }

    public String getCustomer_Detailed() {
        return Customer_Detailed;
    }

    public void setCustomer_Detailed(String customer_Detailed) {
        Customer_Detailed = customer_Detailed;
    }

    private String Customer_StartMoney;//开始金额
    private String Customer_EndMoney;//结束金额
    private String Customer_StartArea;//开始面积
    private String Customer_EndArea;//结束面积
    private String Customer_HouseTypeID;//户型ID
    private String Customer_HouseTypeName;//户型名字
    private String Customer_RenovationID;//装修程度ID
    private String Customer_RenovationName;//装修程度名字
    private String Customer_HuXingID;//小区户型属性ID
    private String Customer_HuXingName;//小区户型属性名字
    private String Customer_FloorID;//楼层ID
    private String Customer_FloorName;//楼层名字
    private String Customer_ElevatorID;
    private String Customer_ElevatorName;//电梯的字符串
    private String Customer_OrientationID;//朝向
    private String Customer_OrientationName;//朝向的字符串
    private String Customer_Demand;//需求
    private String Customer_Detailed;//详细
    /**
     * From here on, each setter's parameter has the field's exact name, so the this. prefix is
     * what makes it assign the field; without it the parameter would be assigned to itself.
     */
    public void setCustomer_ID(String Customer_ID){
    this.Customer_ID=Customer_ID;
    }
    public String getCustomer_ID(){
    return this.Customer_ID;
    }
    public void setCustomer_UserID(String Customer_UserID){
    this.Customer_UserID=Customer_UserID;
    }
    public String getCustomer_UserID(){
    return this.Customer_UserID;
    }
    public void setCustomer_UserName(String Customer_UserName){
    this.Customer_UserName=Customer_UserName;
    }
    public String getCustomer_UserName(){
    return this.Customer_UserName;
    }
    public void setCustomer_Name(String Customer_Name){
    this.Customer_Name=Customer_Name;
    }
    public String getCustomer_Name(){
    return this.Customer_Name;
    }
    public void setCustomer_Phone(String Customer_Phone){
    this.Customer_Phone=Customer_Phone;
    }
    public String getCustomer_Phone(){
    return this.Customer_Phone;
    }
    public void setCustomer_State(String Customer_State){
    this.Customer_State=Customer_State;
    }
    public String getCustomer_State(){
    return this.Customer_State;
    }
    public void setCustomer_Type(int Customer_Type){
    this.Customer_Type=Customer_Type;
    }
    public int getCustomer_Type(){
    return this.Customer_Type;
    }
    /**
     * Creation time is kept as text, unlike the Date fields in the other entities of this package;
     * no parsing or format check happens here.
     */
    public void setCustomer_CreateTime(String Customer_CreateTime){
    this.Customer_CreateTime=Customer_CreateTime;
    }
    public String getCustomer_CreateTime(){
    return this.Customer_CreateTime;
    }
    public void setCustomer_HeadImg(String Customer_HeadImg){
    this.Customer_HeadImg=Customer_HeadImg;
    }
    public String getCustomer_HeadImg(){
        // Returns an empty string instead of null, so callers can use the result as text without a
        // null check. A stored empty string and an unset value both read as "", so after
        // setCustomer_HeadImg(null) this gives "", while after setCustomer_HeadImg("a.png") it
        // gives "a.png".
        if(Customer_HeadImg==null){
        return "";
    }
    return this.Customer_HeadImg;
    }

}
