/*
 * Tracking data for a ChatPal match: coupon details, int durations, popon_coin as a double, and
 * target and teacher ids.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsChatPalMatch {
    public String coupon_id;
    public String coupon_type;
    public double coupon_value;
    public int duration;
    public String from;
    public double popon_coin;
    public int service_duration;
    public String service_lvl;
    public String target_id;
    public String teacher_id;
}
