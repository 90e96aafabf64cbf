/*
 * Tracking data for a training: popon_coin as a double, an int service duration, level, id and
 * name.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTraining {
    public double popon_coin;
    public int service_duration;
    public String service_lvl;
    public String train_id;
    public String train_name;
}
