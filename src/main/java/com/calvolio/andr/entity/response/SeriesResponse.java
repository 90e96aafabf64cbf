package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;

public class SeriesResponse extends BaseBeanJava {
    public String result;

    public static class Difficulty {
        public String display;
    }

    public static class SeriesDetail {
        public Identify category;
        public String cover;
        public SeriesResponse.Difficulty difficulty;
        public String id;
        public String resourceNum;
        public SeriesResponse.Statistics statistics;
        public String title;
    }

    public static class Statistics {
        public String joinUserCount;
    }
}
