package com.calvolio.andr.entity.response;

public class WeikeDetailsResponse extends BaseBeanJava {
    public String result;

    public static class ImgResolution {
    }

    public static class Microclass {
        public String language;
        public String repeatAverageScore;
        public String repeatResources;
    }

    public static class MicroclassResources {
        public String content;
        public int duration;
        public WeikeDetailsResponse.ImgResolution imgResolution;
        public String type;
        public String videoCover;
    }

    public static class RepeatResources {
        public String audio;
        public String content_cn;
        public String content_en;
        public String id;
        public boolean isSelect;
        public String myStudyAudio;
        public String myStudyAudioDuration;
        public String myStudyAudioLocal;
        public String myStudyAudioScore;
        public int playAudio;
        public int playMy;
        public int recordStatus;
    }

    public static class WeikeDetails {
        public WeikeDetailsResponse.Microclass microclass;
    }
}
