/*
 * Tracking data for a tutor remark: coupon details, an int rate and durations, popon_coin, and ids
 * for course, org, plan, target and train.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTutorRemark {
    public String coupon_id;
    public String coupon_type;
    public double coupon_value;
    public String course_id;
    public int duration;
    public String org_id;
    public String plan_id;
    public double popon_coin;
    public int rate;
    public int service_duration;
    public String service_lvl;
    public String target_id;
    public String train_id;
    public String type;
}
