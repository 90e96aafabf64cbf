package com.calvolio.andr.entity.response;

public class VideoDubbingPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.PopDubbingPage result;
}
