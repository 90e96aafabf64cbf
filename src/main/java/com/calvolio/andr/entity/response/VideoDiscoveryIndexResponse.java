package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoDiscoveryIndexResponse extends BaseBeanJava {
    public String result;

    public static class BannersInfo {
        public String activity;
        public String image;
        public String url;
    }

    public static class Item {
    }

    public static class TopicPages {
        public List<VideoDiscoveryIndexResponse.Item> items;
        public String lastPage;
    }

    public static class VideoDiscoveryIndex {
        public String banners;
        public VideoDiscoveryIndexResponse.TopicPages topicPages;
    }

    public static class VideoTopicInfo {
        public String id;
        public String title;
        public String videoList;
        public String videoNum;
    }
}
