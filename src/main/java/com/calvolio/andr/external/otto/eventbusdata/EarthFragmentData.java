package com.calvolio.andr.external.otto.eventbusdata;

/**
 * Tells the earth tab what to refresh, e.g. "type_earth_expired_order".
 */
public class EarthFragmentData {
    public String type;

    public EarthFragmentData(String type) {
        this.type = type;
    }
}
