/*
 * Holds one recommended topic in result, with id, title, bgImage and htmlUrl; TopicInfo is also
 * the item type of TopicAllTopicsResponse.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_content_api/v1/topic/recommend (APIService.postTopicRecommend).
 */
public class TopicRecommendResponse extends BaseBeanJava {
    public TopicInfo result;

    public static class TopicInfo {
        public String bgImage;
        public String htmlUrl;
        public String id;
        public String title;
    }
}
