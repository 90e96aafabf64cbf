package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The micro class chosen for a day of an activity.
 */
public class ActivitiesWeikeData {
    public String id;
    public String name;
    public String desc;
    public String cover;
}
