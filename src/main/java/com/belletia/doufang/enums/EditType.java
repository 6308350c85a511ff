package com.belletia.doufang.enums;

/**
 * The profile field a single-field editor changes.
 */
public enum EditType {
    名字,
    年龄,
    所在地,
    微信号
}
