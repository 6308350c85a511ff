package com.belletia.doufang.enums;

/**
 * Posted on EventBus after an operation succeeds.
 */
public enum OperateType {
    房源添加,
    客户添加,
    添加客户记录,
    添加带看记录,
    添加评论,
    会员支付,
    提现成功
}
