package com.belletia.doufang.entity;

import java.io.Serializable;

/**
 * An agreement text, looked up by its code.
 */
public class AgreementEntity implements Serializable {

    private String Agreement;

    public String getAgreement() {
        return Agreement;
    }
}
