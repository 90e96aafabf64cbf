package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/view (APIService.postVideoView).
 */
public class VideoViewResponse extends BaseBeanJava {
}
