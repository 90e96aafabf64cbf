package com.calvolio.andr.entity.response;

public class VideoCreatPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
