/*
 * Gives one page of service providers. Each item carries profile data, home country, state and
 * city as Identify values, offered services, a star average, and follower and video counts in
 * StatisticsVto.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/serve/custom/page
 * (APIService.postIspOrderServeByPage).
 */
public class IspOrderServeResponse extends BaseBeanJava {
    public IspOrderServeInfo result;

    public static class IspOrderServeDetailInfo {
        public String avatar;
        public Identify homeCity;
        public Identify homeCountry;
        public String homeCountryImg;
        public Identify homeState;
        public String id;
        /**
         * isSelected sits among the reply's fields, and nothing in this class sets it.
         */
        public boolean isSelected;
        /**
         * lat, lon and starsAvg are String, so any numeric use needs them parsed first.
         */
        public String lat;
        public String lon;
        public String name;
        public List<Identify> services;
        public Identify sex;
        public String starsAvg;
        public StatisticsVto statisticsVto;
    }

    public static class IspOrderServeInfo {
        public List<IspOrderServeDetailInfo> items;
    }

    public static class StatisticsVto {
        public String followerCount;
        public String videoCount;
    }
}
