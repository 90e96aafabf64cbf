package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The video videoId was deleted.
 */
public class VideoDeleteData {
    public String videoId;

    public VideoDeleteData(String videoId) {
        this.videoId = videoId;
    }
}
