/*
 * Wraps one PoiItem, given in the constructor and exposed both as a public field and through a
 * getter.
 */
package com.belletia.doufang.event;

import com.amap.api.services.core.PoiItem;

public class UpdateAddressEvent {

    public PoiItem poiItem;

    public UpdateAddressEvent(PoiItem poiItem) {
        this.poiItem = poiItem;
    }

    public PoiItem getPoiItem() {
        return poiItem;
    }
}
