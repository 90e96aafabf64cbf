package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The course chosen for matching a tutor.
 */
public class MatchCourseData {
    public String id;
    public String name;
    public int duration;
    public String seriesResId;
    public String trainingId;
}
