/*
 * Holds weighted series search results as a list of SeriesDetail. Each entry has cover, title, id,
 * resourceNum, category and difficulty values, and a Statistics with joinUserCount.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/search/series/weight_query (APIService.getSeries).
 */
public class SeriesResponse extends BaseBeanJava {
    public List<SeriesDetail> result;

    public static class SeriesDetail {
        public Identify category;
        public String cover;
        public Identify difficulty;
        public String id;
        public int resourceNum;
        public Statistics statistics;
        public String title;
    }

    /**
     * This Statistics is its own nested type, distinct from SeriesDiscoveryResponse.Statistics
     * even though both have the same field.
     */
    public static class Statistics {
        public int joinUserCount;
    }
}
