package com.calvolio.andr.entity.response;

public class VideoDubbingRecentPageResponse extends BaseBeanJava {
    public VideoRecommendIndexResponse.PopDubbingPage result;
}
