/*
 * Both endpoints yield a PopDubbingPage: PopDubbingPageInfo items plus a lastPage flag.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_video_api/v1/video/dubbing/pop_page (postVideoDubbingPopPage),
 * calvolio_video_api/v1/video/dubbing/recent_page (postVideoDubbingRecentPage).
 */
public class VideoDubbingRecentPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.PopDubbingPage result;
}
