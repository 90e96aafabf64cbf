package com.calvolio.andr.entity.response;

public class DoCheckInResponse extends BaseBeanJava {
    public DoCheckInResponse.DoCheckInInfo result;

    public static class DoCheckInInfo {
        public String date;
        public boolean hint;
        public ReceiveRewardResponse.UserNewLevelInfo userNewLevel;
    }
}
