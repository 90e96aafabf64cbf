package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

public class IspOrderServeResponse extends BaseBeanJava {
    public String result;

    public static class IspOrderServeDetailInfo {
        public String avatar;
        public String homeCity;
        public String homeCountry;
        public String homeCountryImg;
        public String homeState;
        public String id;
        public boolean isSelected;
        public String lat;
        public String lon;
        public String name;
        public List<Identify> services;
        public IspOrderServeResponse.Sex sex;
        public String starsAvg;
        public IspOrderServeResponse.StatisticsVto statisticsVto;
    }

    public static class IspOrderServeInfo {
        public List<IspOrderServeResponse.Item> items;
    }

    public static class Item {
    }

    public static class Sex {
        public String name;
    }

    public static class StatisticsVto {
        public String followerCount;
        public String videoCount;
    }
}
