/*
 * Gives one learning material: its Identify category, cover, title, desc and url, the organisation
 * it came from in MaterialSource, and a learner count in Statistics.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;

/**
 * Reply of POST calvolio_content_api/v1/material/detail (APIService.getMeterialDetail).
 */
public class MaterialDetailResponse extends BaseBeanJava {
    public MaterialDetailBean result;

    public static class MaterialDetailBean {
        public Identify category;
        public String cover;
        /**
         * Timestamps are long and duration is an int here, unlike the String durations of several
         * other replies, so values from the two kinds are not interchangeable as they stand.
         */
        public long createdAt;
        public String desc;
        public int duration;
        public String id;
        public MaterialSource source;
        public Statistics statistics;
        public String title;
        public long updatedAt;
        public String url;
    }

    public static class MaterialSource {
        public String orgLogo;
        public String orgName;
        public String orgId;
    }

    public static class Statistics {
        public int learnerCount;
    }
}
