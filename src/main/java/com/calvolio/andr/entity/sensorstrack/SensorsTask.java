/*
 * Tracking data holding a single type string.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsTask {
    public String type;
}
