package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;

public class SeriesDiscoveryResponse extends BaseBeanJava {
    public static class Difficulty {
        public String display;
    }

    public static class SeriesBaseInfo {
        public Identify category;
        public String cover;
        public SeriesDiscoveryResponse.Difficulty difficulty;
        public String id;
        public String resourceNum;
        public SeriesDiscoveryResponse.Statistics statistics;
        public String title;
    }

    public static class SeriesCategoryInfo {
        public String id;
        public String name;
        public String seriesBaseInfo;
    }

    public static class Statistics {
        public String joinUserCount;
    }
}
