/*
 * Gives a check-in month: MarksInfo entries pairing a date text with a mark flag, the prizes,
 * currentCheckedIn with currentDate, and the counters maxCurrent, rotateCurrent and rotateMax.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_growth_api/v1/check_in/my_check_in (APIService.postMyCheckIn).
 */
public class MyCheckInResponse extends BaseBeanJava {
    public MyCheckInInfo result;

    public static class MarksInfo {
        /**
         * date is text, not a date type, so matching it against currentDate means comparing
         * strings or parsing both.
         */
        public String date;
        public boolean mark;
    }

    public static class MyCheckInInfo {
        public boolean currentCheckedIn;
        public String currentDate;
        public List<MarksInfo> marks;
        public int maxCurrent;
        public List<PrizesInfo> prizes;
        public int rotateCurrent;
        public int rotateMax;
        public String titleMonth;
    }

    public static class PrizesInfo {
        public String amount;
        public String name;
        public String prizeType;
        public String value;
    }
}
