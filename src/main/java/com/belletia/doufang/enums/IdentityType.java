package com.belletia.doufang.enums;

/**
 * Account identities; the code is the User_Type.
 */
public enum IdentityType {
    普通用户(0),
    业务员(1);

    private final int code;

    IdentityType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
