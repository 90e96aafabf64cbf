/*
 * Holds twelve String fields describing an audio item and a video item, with no logic;
 * numeric-looking values such as audioDuration and referenceNum stay as text.
 */
package com.calvolio.andr.entity.jpush;

public class VideoExtContent {
    public String audioDuration;
    public String audioId;
    public String audioName;
    public String audioUrl;
    public String coverUrl;
    public String dubbingId;
    public String referenceNum;
    public String singerName;
    public String type;
    public String videoCoverUrl;
    public String videoDesc;
    public String videoId;
}
