package com.calvolio.andr.entity.response;

public class StatisticsNaturaldateResponse extends BaseBeanJava {
    public String result;

    public static class StatisticsNaturaldateInfo {
        public String accuDays;
        public String chatpalDuration;
        public int contiDays;
        public int maxContiDays;
        public String naturalId;
        public String tutorDuration;
    }
}
