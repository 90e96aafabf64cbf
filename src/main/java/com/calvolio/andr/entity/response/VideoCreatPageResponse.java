/*
 * result reuses VideoRecommendIndexPage: a list of VideoRecommendPage items with lastPage.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/user/create_page (APIService.postVideoCreatPage).
 */
public class VideoCreatPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
