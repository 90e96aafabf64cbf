package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The video videoId was liked (isLike) or unliked.
 */
public class VideoGiveData {
    public String videoId;
    public boolean isLike;

    public VideoGiveData(String videoId, boolean isLike) {
        this.videoId = videoId;
        this.isLike = isLike;
    }
}
