/*
 * Holds the per-plan reply as nested public fields with no logic. The result field is a
 * PerPlanInfo, whose userScheduleRes lists one DailySchedulesInfo per dayTime, and each day lists
 * SeriesResourcesInfo entries with a duration and title.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/plan/perPlanInfo (APIService.postPerPlanInfo).
 */
public class PerPlanInfoResponse extends BaseBeanJava {
    public PerPlanInfo result;

    public static class DailySchedulesInfo {
        public String dayTime;
        public int num;
        public List<SeriesResourcesInfo> seriesResources;
    }

    public static class PerPlanInfo {
        /**
         * The day counts and the reminder values are typed String, so any arithmetic on them needs
         * a parse first.
         */
        public String avgDayNums;
        public String comDayNums;
        public String planId;
        public String reminderSwitch;
        public String reminderTime;
        public String totalDayNums;
        public UserScheduleRes userScheduleRes;
    }

    public static class SeriesResourcesInfo {
        public int duration;
        public String title;
    }

    public static class UserScheduleRes {
        public List<DailySchedulesInfo> dailySchedules;
    }
}
