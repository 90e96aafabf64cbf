/*
 * Models the video discovery index: banners, each with an image, a url and an activity share
 * argument, plus topicPages. TopicPages is a page of VideoTopicInfo, each carrying id, title, an
 * int videoNum and a videoList of VideoRecommendPage; VideoDiscoveryPageResponse reuses TopicPages
 * for later pages.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/topic/discoveryIndex
 * (APIService.postVideoTopicDiscoveryIndex).
 */
public class VideoDiscoveryIndexResponse extends BaseBeanJava {
    public VideoDiscoveryIndex result;

    public static class BannersInfo {
        public DiscoverJavaResponse.ActShareArg activity;
        public String image;
        public String url;
    }

    public static class TopicPages {
        public List<VideoTopicInfo> items;
        public boolean lastPage;
    }

    public static class VideoDiscoveryIndex {
        public List<BannersInfo> banners;
        public TopicPages topicPages;
    }

    /**
     * Shares its simple name with VideoTopicIndexResponse.VideoTopicInfo but is a different type,
     * so imports must name the right outer class.
     */
    public static class VideoTopicInfo {
        public String id;
        public String title;
        public List<VideoRecommendIndexResponse.VideoRecommendPage> videoList;
        public int videoNum;
    }
}
