/*
 * Holds the series filter tags: result gives the capitalised fields Category and Difficulty, each
 * a list of Identify values.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_content_api/v1/tag/content/tags (APIService.getSeriesFilter).
 */
public class SeriesFilterResponse extends BaseBeanJava {
    public SeriesFilterBean result;

    public static class SeriesFilterBean {
        public List<Identify> Category;
        public List<Identify> Difficulty;
    }
}
