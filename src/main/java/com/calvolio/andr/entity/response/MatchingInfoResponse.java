/*
 * Carries the outcome of a match request: three int counters, availVolunteerTimes, dropTimes and
 * mCount, and targetId as text.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of 5 calls, among them calvolio_isp_api/v1/isp/order/place_cp_seek
 * (postChatPalPushMultiple).
 */
public class MatchingInfoResponse extends BaseBeanJava {
    public MatchingInfo result;

    public static class MatchingInfo {
        public int availVolunteerTimes;
        public int dropTimes;
        public int mCount;
        public String targetId;
    }
}
