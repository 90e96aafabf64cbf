package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoAudioPopPageResponse extends BaseBeanJava {
    public String result;

    public static class VideoAudioPopPage {
        public List<VideoRecommendIndexResponse.AudioVtoInfo> items;
        public String lastPage;
    }
}
