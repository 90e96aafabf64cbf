/*
 * Tracking data for video playback: audio and video ids, names, statuses, a background-audio flag,
 * and a long video_duration.
 */
package com.calvolio.andr.entity.sensorstrack;

public class SensorsVideoPlay {
    public String audio_id;
    public String audio_name;
    public String dubbing_status;
    public boolean is_bg_audio;
    public String singer_name;
    public String status;
    public String uploader;
    public long video_duration;
    public String video_id;
}
