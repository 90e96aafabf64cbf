/*
 * Describes one calendar month for picking activity dates: a yearMonth label, a success flag and a
 * list of per-day cells. Each cell carries flags for validity, selection, today and later days,
 * plus that day's plan entries.
 */
package com.calvolio.andr.entity.appself;

import java.util.List;

/**
 * 创建日程选择时间信息
 */

public class ActivitiesDateInfo {

    public String yearMonth;
    public boolean success;
    public List<DayInfo> dayInfo;


    public static class DayInfo {
        public boolean valued;
        public boolean valid;
        public String day;
        public String date;
        public boolean isAdd;
        public boolean isToday;
        public boolean isGreaterThanToday;
        public boolean isSelect;
        public List<DayPlanContentInfo> dayContent;
    }
}
