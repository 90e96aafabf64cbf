package com.calvolio.andr.entity.response;

public class TopicRecommendResponse extends BaseBeanJava {
    public TopicRecommendResponse.TopicInfo result;

    public static class TopicInfo {
        public String bgImage;
        public String htmlUrl;
        public String id;
        public String title;
    }
}
