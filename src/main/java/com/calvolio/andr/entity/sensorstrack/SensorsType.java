/*
 * Tracking data holding a target id and a type.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsType {
    public String target_id;
    public String type;
}
