package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/plan/saveSharePlan (APIService.postSaveSharePlan).
 */
public class PlanSaveResponse extends BaseBeanJava {
}
