package com.calvolio.andr.entity.response;

public class VideoPopPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
