package com.calvolio.andr.entity.response;

public class DoCheckInResponse extends BaseBeanJava {
    public String result;

    public static class DoCheckInInfo {
        public String date;
        public boolean hint;
        public String userNewLevel;
    }
}
