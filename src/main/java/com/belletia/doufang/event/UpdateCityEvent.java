/*
 * Wraps one AreasEntity set by the constructor; the public field can also be read or reassigned
 * directly, bypassing the getter.
 */
package com.belletia.doufang.event;

import com.belletia.doufang.entity.AreasEntity;

public class UpdateCityEvent {

    public AreasEntity areasEntity ;

    public UpdateCityEvent(AreasEntity areasEntity) {
        this.areasEntity = areasEntity;
    }

    public AreasEntity getAreasEntity() {
        return areasEntity;
    }
}
