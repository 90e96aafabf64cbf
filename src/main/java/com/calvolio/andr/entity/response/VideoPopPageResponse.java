/*
 * Both endpoints return a VideoRecommendIndexPage, so music and topic lists share one page shape.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_video_api/v1/video/audioreference/pop_page (postVideoPopPageByMusic),
 * calvolio_video_api/v1/video/topic/pop_page (postVideoPopPageByTopic).
 */
public class VideoPopPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
