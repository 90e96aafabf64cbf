package com.calvolio.andr.entity.response;

import java.util.List;

public class TopicAllTopicsResponse extends BaseBeanJava {
    public List<TopicRecommendResponse.TopicInfo> result;
}
