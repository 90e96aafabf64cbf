/*
 * Tracking data for match filters: country, course id and name, and sex.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsMatchFilter {
    public String country;
    public String course_id;
    public String course_name;
    public String sex;
}
