/*
 * Holds one int, event_duration, which reads 0 until set.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsEventDuration {
    public int event_duration;
}
