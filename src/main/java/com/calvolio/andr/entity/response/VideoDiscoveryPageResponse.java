/*
 * result is the same TopicPages type as in the discovery index reply, so later pages keep that
 * list shape.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/topic/discoveryPage
 * (APIService.postVideoTopicDiscoveryPage).
 */
public class VideoDiscoveryPageResponse extends BaseBeanJava {
    public VideoDiscoveryIndexResponse.TopicPages result;
}
