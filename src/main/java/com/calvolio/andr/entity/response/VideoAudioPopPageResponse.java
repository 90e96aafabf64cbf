/*
 * Wraps one page of audio entries that reuse VideoRecommendIndexResponse.AudioVtoInfo, with a
 * lastPage flag for paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/audio/pop_page (APIService.postVideoAudioPopPage).
 */
public class VideoAudioPopPageResponse extends BaseBeanJava {
    public VideoAudioPopPage result;

    public static class VideoAudioPopPage {
        public List<VideoRecommendIndexResponse.AudioVtoInfo> items;
        public boolean lastPage;
    }
}
