/*
 * Holds all topics as a list and reuses TopicRecommendResponse.TopicInfo, so both topic replies
 * share one item type.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/topic/all_topics (APIService.postTopicAllTopics).
 */
public class TopicAllTopicsResponse extends BaseBeanJava {
    public List<TopicRecommendResponse.TopicInfo> result;
}
