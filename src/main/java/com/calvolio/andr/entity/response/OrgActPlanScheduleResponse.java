package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/mini/userPlanSchedules
 * (APIService.postOrgActPlanSchedule).
 */
public class OrgActPlanScheduleResponse extends BaseBeanJava {
}
