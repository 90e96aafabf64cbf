/*
 * Wraps the user's OA plan list and reuses TrainingIndexIdentifyResponse.UserPlanningInfo for each
 * entry, so any change to that type affects both replies.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/userOAPlans (APIService.postPlanUserOAPlans).
 */
public class PlanUserOAPlansResponse extends BaseBeanJava {
    public PlanUserOAPlans result;

    public static class PlanUserOAPlans {
        public List<TrainingIndexIdentifyResponse.UserPlanningInfo> oaPlanVTOs;
    }
}
