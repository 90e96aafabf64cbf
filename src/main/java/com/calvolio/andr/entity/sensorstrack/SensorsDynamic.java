/*
 * Tracking data holding a single dynamic id string and no logic.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsDynamic {
    public String dynamic_id;
}
