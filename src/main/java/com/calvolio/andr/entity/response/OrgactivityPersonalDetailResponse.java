package com.calvolio.andr.entity.response;

import java.util.List;

public class OrgactivityPersonalDetailResponse extends BaseBeanJava {
    public OrgactivityPersonalDetailResponse.Result result;

    public static class Result {
        public List<OrgactivityIndexResponse.PlanScheduleVtos> planScheduleVtos;
    }
}
