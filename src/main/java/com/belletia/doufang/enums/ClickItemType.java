/*
 * Tags clickable actions with int codes; 4, 5, 7, 8 and 9 each belong to two constants, so a code
 * does not identify one constant.
 */
package com.belletia.doufang.enums;

public enum ClickItemType {
    微信好友(0),
    保存相册(1),
    微信支付(3),
    用户协议(4),
    隐私协议(9),

    确定(5),

    支付宝支付(4),
    朋友圈(5),
    确认(6),
    支付成功(7),
    拍摄(8),
    选择视频(9),

    点击列表(7),
    点击匹配(8);


    ClickItemType(int code) {
        this.code = code;
    }

    int code;


    public int getCode() {
        return code;
    }

    /**
     * Each constant is one shared instance, so this changes the code everywhere that constant is
     * used.
     */
    public void setCode(int code) {
        this.code = code;
    }
}
