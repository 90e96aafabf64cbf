package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The practice series chosen for an activity.
 */
public class ActivitiesBagData {
    public String id;
    public String name;
}
