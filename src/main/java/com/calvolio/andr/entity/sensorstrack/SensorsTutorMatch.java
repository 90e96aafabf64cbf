/*
 * Tracking data for a tutor match: coupon details, int durations, popon_coin as a double, and ids
 * for course, org, plan, target, teacher and train.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTutorMatch {
    public String coupon_id;
    public String coupon_type;
    public double coupon_value;
    public String course_id;
    public int duration;
    public String from;
    public String org_id;
    public String plan_id;
    public double popon_coin;
    public int service_duration;
    public String service_lvl;
    public String target_id;
    public String teacher_id;
    public String train_id;
    public String type;
}
