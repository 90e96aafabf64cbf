/*
 * Returns only the day plans, a list of OrgactivityIndexResponse.PlanScheduleVtos with dayTime,
 * percentum and resources in each entry.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/personal/detail
 * (APIService.postOrgactivityPersonalDetail).
 */
public class OrgactivityPersonalDetailResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public List<OrgactivityIndexResponse.PlanScheduleVtos> planScheduleVtos;
    }
}
