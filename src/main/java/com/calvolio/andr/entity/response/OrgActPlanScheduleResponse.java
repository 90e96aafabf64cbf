package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.ActivitiesDateInfo;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/mini/userPlanSchedules
 * (APIService.postOrgActPlanSchedule).
 */
public class OrgActPlanScheduleResponse extends BaseBeanJava {
    /** The plan's months, each with its days and their content. */
    public List<ActivitiesDateInfo> result;
}
