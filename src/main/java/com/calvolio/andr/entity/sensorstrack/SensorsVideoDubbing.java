/*
 * Tracking data for a dubbing: its id and uploader.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsVideoDubbing {
    public String dubbing_id;
    public String uploader;
}
