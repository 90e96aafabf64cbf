package com.calvolio.andr.entity.response;

public class VideoDiscoveryPageResponse extends BaseBeanJava {
    public VideoDiscoveryIndexResponse.TopicPages result;
}
