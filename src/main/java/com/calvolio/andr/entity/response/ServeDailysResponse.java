package com.calvolio.andr.entity.response;

public class ServeDailysResponse extends BaseBeanJava {
    public String result;

    public static class ServeDailysInfo {
        public String dailyId;
        public String groupPlanDaily;
        public String timeSlots;
    }

    public static class ServeDailysTimeSlotsInfo {
        public String bookingId;
        public String completedStatus;
        public String materialId;
        public String simpleTimeSlot;
    }
}
