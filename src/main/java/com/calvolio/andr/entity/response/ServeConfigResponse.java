/*
 * Holds the booking serve configuration: result wraps a Config with one list of strings for each
 * weekday.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/config (APIService.postServeConfig).
 */
public class ServeConfigResponse extends BaseBeanJava {
    public ServeConfigInfo result;

    /**
     * The fields are declared alphabetically, not in weekday order, so code walking the days must
     * name each field.
     */
    public static class Config {
        public List<String> Fri;
        public List<String> Mon;
        public List<String> Sat;
        public List<String> Sun;
        public List<String> Thu;
        public List<String> Tue;
        public List<String> Wed;
    }

    public static class ServeConfigInfo {
        public Config config;
    }
}
