/*
 * Bundles what a login returns: the user object, a token, a set of counters, a signature string
 * and a follow flag. All counters are kept as Strings, so the class does no arithmetic and no
 * formatting. The only int field is the follow flag, which reads as 0 when it is never set.
 */
package com.belletia.doufang.entity;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    /**
     * Holds a reference to a UserEntity. getUser hands back that same object, not a copy.
     */
    private UserEntity User;//用户
    private String Token;//token标识

    /**
     * This counter and those below are Strings, so code that shows totals or compares them must
     * parse them. A null here means the value was never set.
     */
    private String GuanZhu;//关注数量(群关注数量)
    private String FenSi;//粉丝
    private String PingFen;//平均评分
    private String FangYuan;//有效房源
    private String KeHu;//带看客户数

    private String UserSig;//腾讯云用户签名

    private String Zan;
    private String DianHua;//拨打电话
    private String PiPei;//好友匹配
    private String DaiKan;//反馈（反馈待扣费率）
    /**
     * An int flag, so a missing value reads as 0.
     */
    private int SeeGuanZhu;//用户是否关注了看房群

    public int getSeeGuanZhu() {
        return SeeGuanZhu;
    }

    public void setSeeGuanZhu(int seeGuanZhu) {
        SeeGuanZhu = seeGuanZhu;
    }

    public String getDaiKan() {
        return DaiKan;
    }

    public void setDaiKan(String daiKan) {
        DaiKan = daiKan;
    }

    public String getPiPei() {
        return PiPei;
    }

    public void setPiPei(String piPei) {
        PiPei = piPei;
    }

    public String getDianHua() {
        return DianHua;
    }

    public void setDianHua(String dianHua) {
        DianHua = dianHua;
    }

    public String getZan() {
        return Zan;
    }

    public void setZan(String zan) {
        Zan = zan;
    }

    public String getGuanZhu() {
        return GuanZhu;
    }

    public void setGuanZhu(String guanZhu) {
        GuanZhu = guanZhu;
    }

    public String getFenSi() {
        return FenSi;
    }

    public void setFenSi(String fenSi) {
        FenSi = fenSi;
    }

    public String getPingFen() {
        return PingFen;
    }

    public void setPingFen(String pingFen) {
        PingFen = pingFen;
    }

    public String getFangYuan() {
        return FangYuan;
    }

    public void setFangYuan(String fangYuan) {
        FangYuan = fangYuan;
    }

    public String getKeHu() {
        return KeHu;
    }

    public void setKeHu(String keHu) {
        KeHu = keHu;
    }

    public String getToken() {
        return Token;
    }

    /**
     * Stores the token exactly as given, with no trimming or check.
     */
    public void setToken(String token) {
        Token = token;
    }

    public UserEntity getUser() {
        return User;
    }

    public void setUser(UserEntity user) {
        User = user;
    }

    public String getUserSig() {
        return UserSig;
    }

    public void setUserSig(String userSig) {
        UserSig = userSig;
    }
}
