package com.calvolio.andr.entity.response;

import java.util.List;

public class WeikeDetailsCreatResponse extends BaseBeanJava {
    public String result;

    public static class CoreSentence {
        public String audio;
        public String audioExtention;
        public String audioName;
        public String contentResourceId;
        public String duration;
        public String id;
        public String text;
    }

    public static class MicroclassResource {
    }

    public static class MicroclassResources {
        public String content;
        public String contentExtension;
        public String duration;
        public String id;
        public String imgResolution;
        public String type;
        public String videoCover;
    }

    public static class RepeatResource {
    }

    public static class RepeatResources {
        public String content;
        public String contentExtension;
        public String duration;
        public String id;
    }

    public static class WeikeDetailsCreat {
        public WeikeDetailsCreatResponse.CoreSentence coreSentence;
        public String cover;
        public String description;
        public List<WeikeDetailsCreatResponse.MicroclassResource> microclassResources;
        public List<WeikeDetailsCreatResponse.RepeatResource> repeatResources;
        public String title;
    }
}
