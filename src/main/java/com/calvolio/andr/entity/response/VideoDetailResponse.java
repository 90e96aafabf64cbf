package com.calvolio.andr.entity.response;

public class VideoDetailResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendPage result;
}
