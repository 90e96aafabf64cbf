package com.calvolio.andr.entity.response;

public class MatchingInfoResponse extends BaseBeanJava {
    public MatchingInfoResponse.MatchingInfo result;

    public static class MatchingInfo {
        public String availVolunteerTimes;
        public String dropTimes;
        public String mCount;
        public String targetId;
    }
}
