package com.calvolio.andr.entity.response;

public class VideoTopicIndexResponse extends BaseBeanJava {
    public String result;

    public static class VideoTopicIndex {
        public String coverVideoInfo;
        public VideoTopicIndexResponse.VideoTopicInfo videoTopicInfo;
    }

    public static class VideoTopicInfo {
        public String coverUrl;
        public String description;
        public String playNum;
        public String praiseNum;
        public String title;
        public String videoNum;
        public String languageVto;
    }
}
