package com.calvolio.andr.external.otto.eventbusdata;

/**
 * Something was done on a video (type, e.g. "video_share_num"); the lists update its counts.
 */
public class VideoOperationData {
    public String type;
    public String videoId;
    public String targetUserId;
}
