/*
 * Both endpoints return a VideoRecommendIndexPage, the same shape the pop-page replies use.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_video_api/v1/video/audioreference/recent_page (postVideoRecentPageByMusic),
 * calvolio_video_api/v1/video/topic/recent_page (postVideoRecentPageByTopic).
 */
public class VideoRecentPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
