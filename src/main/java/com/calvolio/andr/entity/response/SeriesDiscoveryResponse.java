/*
 * Holds series grouped by category: result lists SeriesCategoryInfo, each with an id, a name and
 * SeriesBaseInfo entries carrying cover, title, category and difficulty values, resourceNum and
 * statistics.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/series/seriesDiscovery (APIService.postSeriesDiscovery).
 */
public class SeriesDiscoveryResponse extends BaseBeanJava {
    public List<SeriesCategoryInfo> result;

    /**
     * SeriesBaseInfo has the same fields as SeriesResponse.SeriesDetail but is a separate type.
     */
    public static class SeriesBaseInfo {
        public Identify category;
        public String cover;
        public Identify difficulty;
        public String id;
        public int resourceNum;
        public Statistics statistics;
        public String title;
    }

    public static class SeriesCategoryInfo {
        public String id;
        public String name;
        public List<SeriesBaseInfo> seriesBaseInfo;
    }

    public static class Statistics {
        public int joinUserCount;
    }
}
