/*
 * Holds the serve schedule by day: result lists ServeDailysInfo, each with a dailyId, a
 * groupPlanDaily flag and time slots carrying bookingId, completedStatus, materialId and
 * simpleTimeSlot strings.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/schedule/dailys (APIService.postServeDailys).
 */
public class ServeDailysResponse extends BaseBeanJava {
    public List<ServeDailysInfo> result;

    public static class ServeDailysInfo {
        public String dailyId;
        public boolean groupPlanDaily;
        public List<ServeDailysTimeSlotsInfo> timeSlots;
    }

    public static class ServeDailysTimeSlotsInfo {
        public String bookingId;
        public String completedStatus;
        public String materialId;
        public String simpleTimeSlot;
    }
}
