package com.calvolio.andr.entity.response;

public class MatchingInfoResponse extends BaseBeanJava {
    public MatchingInfoResponse.MatchingInfo result;

    public static class MatchingInfo {
        public int availVolunteerTimes;
        public int dropTimes;
        public int mCount;
        public String targetId;
    }
}
