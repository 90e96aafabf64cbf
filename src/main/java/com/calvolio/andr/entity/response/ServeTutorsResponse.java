package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/user/group/tutors (APIService.postServeTutors).
 */
public class ServeTutorsResponse extends BaseBeanJava {
    public List<ServeTutorsInfo> result;

    /**
     * A tutor free on the asked day, with the day's free slots.
     */
    public static class ServeTutorsInfo implements Serializable {
        public String userId;
        public String avatar;
        public String name;
        public String homeCountryImg;
        public List<TimeSlotsInfo> timeSlots;
    }

    public static class TimeSlotsInfo implements Serializable {
        public String id;
        public boolean isSelected;
        public String timeSlot;
    }
}
