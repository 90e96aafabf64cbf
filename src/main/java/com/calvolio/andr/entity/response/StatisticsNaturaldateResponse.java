package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/learn/statistics/naturaldate
 * (APIService.postStatisticsNaturaldate).
 */
public class StatisticsNaturaldateResponse extends BaseBeanJava {
    public List<StatisticsNaturaldateInfo> result;

    public static class StatisticsNaturaldateInfo {
        public String accuDays;
        public String chatpalDuration;
        public int contiDays;
        public int maxContiDays;
        public String naturalId;
        public String tutorDuration;

        /**
         * A duration in seconds as whole minutes, a started minute counting as one; 0 when the text is
         * empty or not a number.
         */
        public long getConversionTime(String duration) {
            try {
                long seconds = Long.parseLong(duration.trim());
                return (seconds + 59) / 60;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
