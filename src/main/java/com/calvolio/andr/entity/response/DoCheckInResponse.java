/*
 * Unwraps to the check-in date string, a hint flag and userNewLevel, which reuses
 * ReceiveRewardResponse.UserNewLevelInfo.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_growth_api/v1/check_in/do_check_in (APIService.postDoCheckIn).
 */
public class DoCheckInResponse extends BaseBeanJava {
    public DoCheckInInfo result;

    public static class DoCheckInInfo {
        public String date;
        public boolean hint;
        public ReceiveRewardResponse.UserNewLevelInfo userNewLevel;
    }
}
