/*
 * Holds evaluation keyword groups: result lists Items, each with fromStars and toStars ints, type
 * codes, a description, a service string and key/value Keywords pairs.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/provider/getEvalKeywords (APIService.postRemarkInfo).
 */
public class RemarkResponse extends BaseBeanJava {
    public List<Items> result;

    public static class Items {
        public int appraisalType;
        public String desc;
        public int fromStars;
        public List<Keywords> keyWords;
        public String service;
        public int toStars;
        public int type;
    }

    public static class Keywords {
        public String key;
        public String value;
    }
}
