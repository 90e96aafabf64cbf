package com.calvolio.andr.entity.response;

import java.util.List;

public class PlanUserOAPlansResponse extends BaseBeanJava {
    public PlanUserOAPlansResponse.PlanUserOAPlans result;

    public static class PlanUserOAPlans {
        public List<TrainingIndexIdentifyResponse.UserPlanningInfo> oaPlanVTOs;
    }
}
