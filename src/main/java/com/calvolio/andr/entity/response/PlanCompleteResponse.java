package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/userPlanDuration (APIService.postPlanComplete).
 */
public class PlanCompleteResponse extends BaseBeanJava {
}
