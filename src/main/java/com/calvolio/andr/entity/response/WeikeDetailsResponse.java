/*
 * Holds the microclass info reply, reached through result.microclass, which carries a title,
 * description, language, a double average repeat score and two resource lists.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of calvolio_uals_api/v1/clockin/microclassInfo (postMicroclassInfo),
 * calvolio_uals_api/v1/clanTask/microclassInfo (postMicroclassInfoTask).
 */
public class WeikeDetailsResponse extends BaseBeanJava {
    public WeikeDetails result;

    public static class Microclass {
        public String title;
        public String description;
        public List<MicroclassResources> microclassResources;
        public String language;
        public double repeatAverageScore;
        public List<RepeatResources> repeatResources;
    }

    public static class MicroclassResources {
        public String content;
        public int duration;
        public String imgResolution;
        public String type;
        public String videoCover;
    }

    /**
     * Implements Serializable, unlike the other types in this file, so a RepeatResources can be
     * written with Java serialization. That works only while each field stays serializable, which
     * the current String, int and boolean fields are.
     */
    public static class RepeatResources implements Serializable {
        public String audio;
        public String content_cn;
        public String content_en;
        public String id;
        public boolean isSelect;
        public String myStudyAudio;
        public String myStudyAudioDuration;
        public String myStudyAudioLocal;
        public String myStudyAudioScore;
        /**
         * playAudio, playMy and recordStatus are ints that read 0 until something sets them.
         */
        public int playAudio;
        public int playMy;
        public int recordStatus;
    }

    public static class WeikeDetails {
        public Microclass microclass;
    }
}
