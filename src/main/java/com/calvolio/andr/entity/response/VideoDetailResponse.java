package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_video_api/v1/video/create (postVideoCreate),
 * calvolio_video_api/v1/video/detail (postVideoDetail).
 */
public class VideoDetailResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendPage result;
}
