/*
 * Tracking data for adding a plan: id and name pairs for goal, intensity, series and target, plus
 * a reminder flag and time.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsAddPlan {
    public String goal_id;
    public String goal_name;
    public String intensity_id;
    public String intensity_name;
    public boolean is_reminder;
    public String reminder_time;
    public String series_id;
    public String series_name;
    public String target_id;
    public String target_name;
}
