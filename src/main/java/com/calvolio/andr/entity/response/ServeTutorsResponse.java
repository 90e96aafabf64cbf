package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

public class ServeTutorsResponse extends BaseBeanJava {
    public List<ServeTutorsResponse.TimeSlotsInfo> result;

    public static class TimeSlotsInfo implements Serializable {
        public String id;
        public boolean isSelected;
        public String timeSlot;
    }
}
