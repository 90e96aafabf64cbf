package com.calvolio.andr.external.otto.eventbusdata;

/**
 * A subscription changed: flag (1 rejected, -1 cancelled) and its list position; the no-argument form only reloads.
 */
public class SubscribeStatusData {
    public int flag;
    public int position;

    public SubscribeStatusData() {
    }

    public SubscribeStatusData(int flag, int position) {
        this.flag = flag;
        this.position = position;
    }
}
