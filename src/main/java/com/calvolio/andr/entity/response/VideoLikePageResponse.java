package com.calvolio.andr.entity.response;

public class VideoLikePageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.VideoRecommendIndexPage result;
}
