/*
 * Tracking data for a video action: chanel_name, a success flag, uploader and video id.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsVideoOperation {
    public String chanel_name;
    public boolean is_success;
    public String uploader;
    public String video_id;
}
