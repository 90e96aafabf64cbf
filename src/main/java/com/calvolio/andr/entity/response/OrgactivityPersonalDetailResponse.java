package com.calvolio.andr.entity.response;

import java.util.List;

public class OrgactivityPersonalDetailResponse extends BaseBeanJava {
    public OrgactivityPersonalDetailResponse.Result result;

    public static class PlanScheduleVto {
    }

    public static class Result {
        public List<OrgactivityPersonalDetailResponse.PlanScheduleVto> planScheduleVtos;
    }
}
