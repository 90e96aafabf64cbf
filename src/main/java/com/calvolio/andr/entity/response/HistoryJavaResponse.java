/*
 * Lists past orders as flat HistoryInfo records under result, with no paging flag.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/orderList (APIService.getHistory).
 */
public class HistoryJavaResponse extends BaseBeanJava {
    public List<HistoryInfo> result;

    public static class HistoryInfo {
        public String avatar;
        /**
         * createTime is a long, while duration and earning come as String, so any arithmetic on
         * them needs them parsed first; serviceStars is a float.
         */
        public long createTime;
        public String duration;
        public String earning;
        public String homecity;
        public String homecountry;
        public String homestate;
        public String name;
        public String service;
        public float serviceStars;
        public String status;
        public String userId;
    }
}
