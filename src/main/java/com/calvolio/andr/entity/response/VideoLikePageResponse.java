/*
 * result reuses VideoRecommendIndexPage, the same video list shape as the feed.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/act/user/favorite_page (APIService.postVideoLikePage).
 */
public class VideoLikePageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
