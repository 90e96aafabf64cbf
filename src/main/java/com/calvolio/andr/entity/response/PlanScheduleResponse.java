/*
 * Holds a plan's schedule: result has a title, a description, a userPerPlanIsExist int and
 * dailySchedules. Each day has a dayTime, two lists of the same resource type (seriesResources and
 * oaSeriesResources) and the ints num and oaNum.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/userPlanSchedule
 * (APIService.postUserPlanSchedule).
 */
public class PlanScheduleResponse extends BaseBeanJava {
    public PlanScheduleInfo result;

    public static class PlanScheduleInfo {
        public List<SchedulesInfo> dailySchedules;
        public String description;
        public String title;
        public int userPerPlanIsExist;
    }

    /**
     * SchedulesInfo and SeriesResourcesInfo are Serializable, so a day or a resource can go
     * through Java serialization on its own; the outer PlanScheduleInfo is not Serializable.
     */
    public static class SchedulesInfo implements Serializable {
        public String dayTime;
        public int num;
        public int oaNum;
        public List<SeriesResourcesInfo> oaSeriesResources;
        public List<SeriesResourcesInfo> seriesResources;
    }

    public static class SeriesResourcesInfo implements Serializable {
        public int duration;
        public String groupIcon;
        public String groupId;
        public String groupName;
        public boolean isBooking;
        public String oacId;
        public String planId;
        public String planName;
        public String planScheduleId;
        public String resourceId;
        public String resourceType;
        public String seriesResId;
        public int status;
        public String title;
        public String userScheduleId;
    }
}
