package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoAudioPopPageResponse extends BaseBeanJava {
    public VideoAudioPopPageResponse.VideoAudioPopPage result;

    public static class VideoAudioPopPage {
        public List<VideoRecommendIndexResponse.AudioVtoInfo> items;
        public boolean lastPage;
    }
}
