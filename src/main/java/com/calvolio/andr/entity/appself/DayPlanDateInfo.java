/*
 * Groups the plan entries of one day under that day's date string, in the format noted on dayDate.
 * The class is Serializable, and the entry list is stored and returned by reference.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;
import java.util.List;

/**
 * 日计划天信息
 */

public class DayPlanDateInfo implements Serializable {

    private String dayDate;         //yyyy- MM - dd HH:mm:ss
    private List<DayPlanContentInfo> dayContent;

    public String getDayDate() {
        return dayDate;
    }

    public void setDayDate(String dayDate) {
        this.dayDate = dayDate;
    }

    public List<DayPlanContentInfo> getDayContent() {
        return dayContent;
    }

    public void setDayContent(List<DayPlanContentInfo> dayContent) {
        this.dayContent = dayContent;
    }
}
