/*
 * Tracking data holding a single target id string.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTarget {
    public String target_id;
}
