/*
 * Holds the microclass detail reply: result gives a title, description and cover, one core
 * sentence with its audio, and two resource lists. Its nested MicroclassResources and
 * RepeatResources are separate classes from the same-named ones in WeikeDetailsResponse.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/microclass/detail (APIService.postMicroclassDetailCreat).
 */
public class WeikeDetailsCreatResponse extends BaseBeanJava {
    public WeikeDetailsCreat result;

    public static class CoreSentence {
        public String audio;
        public String audioExtention;
        public String audioName;
        public String contentResourceId;
        public String duration;
        public String id;
        public String text;
    }

    /**
     * duration is a String here, while WeikeDetailsResponse.MicroclassResources keeps it as an
     * int, so the two types cannot stand in for each other.
     */
    public static class MicroclassResources {
        public String content;
        public String contentExtension;
        public String duration;
        public String id;
        public String imgResolution;
        public String type;
        public String videoCover;
    }

    /**
     * This type carries only content, extension, duration and id, with none of the audio or
     * recording fields of the other RepeatResources.
     */
    public static class RepeatResources {
        public String content;
        public String contentExtension;
        public String duration;
        public String id;
    }

    public static class WeikeDetailsCreat {
        public CoreSentence coreSentence;
        public String cover;
        public String description;
        public List<MicroclassResources> microclassResources;
        public List<RepeatResources> repeatResources;
        public String title;
    }
}
