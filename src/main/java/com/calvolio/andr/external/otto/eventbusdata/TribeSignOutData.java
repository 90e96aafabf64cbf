package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The user left the tribe tribeId.
 */
public class TribeSignOutData {
    public String tribeId;

    public TribeSignOutData(String tribeId) {
        this.tribeId = tribeId;
    }
}
