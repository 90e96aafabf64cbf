package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The course (material) chosen for an activity or a match.
 */
public class ActivitiesCourseData {
    public String id;
    public String name;
    public String cover;
    public String desc;
    public String duration;
}
