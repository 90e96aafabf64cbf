package com.calvolio.andr.entity.response;

import java.util.List;

public class MyCheckInResponse extends BaseBeanJava {
    public String result;

    public static class Mark {
    }

    public static class MarksInfo {
        public String date;
        public boolean mark;
    }

    public static class MyCheckInInfo {
        public boolean currentCheckedIn;
        public String currentDate;
        public List<MyCheckInResponse.Mark> marks;
        public int maxCurrent;
        public String prizes;
        public int rotateCurrent;
        public String rotateMax;
        public String titleMonth;
    }

    public static class PrizesInfo {
        public String amount;
        public String name;
        public String prizeType;
        public String value;
    }
}
