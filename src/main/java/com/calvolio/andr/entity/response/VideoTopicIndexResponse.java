/*
 * Models a topic page: coverVideoInfo reuses VideoRecommendPage, and VideoTopicInfo gives the
 * topic's cover, description, title, int play, praise and video counts, and its language as an
 * Identify.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;

/**
 * Reply of POST calvolio_video_api/v1/video/topic/info (APIService.postVideoTopicInfo).
 */
public class VideoTopicIndexResponse extends BaseBeanJava {
    public VideoTopicIndex result;

    public static class VideoTopicIndex {
        public VideoRecommendIndexResponse.VideoRecommendPage coverVideoInfo;
        public VideoTopicInfo videoTopicInfo;
    }

    public static class VideoTopicInfo {
        public String coverUrl;
        public String description;
        public int playNum;
        public int praiseNum;
        public String title;
        public int videoNum;
        public Identify languageVto;
    }
}
