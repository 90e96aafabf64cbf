package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_video_api/v1/video/dubbing/user_page (APIService.postVideoDubbingPage).
 */
public class VideoDubbingPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.PopDubbingPage result;
}
