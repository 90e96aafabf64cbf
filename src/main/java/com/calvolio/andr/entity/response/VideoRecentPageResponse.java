package com.calvolio.andr.entity.response;

public class VideoRecentPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
