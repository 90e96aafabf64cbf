package com.calvolio.andr.entity.response;

public class ServeTutorsResponse extends BaseBeanJava {
    public String result;

    public static class TimeSlotsInfo {
        public String id;
        public boolean isSelected;
        public String timeSlot;
    }
}
