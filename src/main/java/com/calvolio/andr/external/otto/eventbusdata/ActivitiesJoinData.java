package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The user joined (or was answered on) the activity oacId.
 */
public class ActivitiesJoinData {
    public String oacId;

    public ActivitiesJoinData(String oacId) {
        this.oacId = oacId;
    }
}
