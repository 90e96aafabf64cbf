package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/user/group/tutors (APIService.postServeTutors).
 */
public class ServeTutorsResponse extends BaseBeanJava {
    public List<TimeSlotsInfo> result;

    public static class TimeSlotsInfo implements Serializable {
        public String id;
        public boolean isSelected;
        public String timeSlot;
    }
}
