package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/plan/orgact/userPlanDuration (APIService.postPlanComplete).
 */
public class PlanCompleteResponse extends BaseBeanJava {
    public PlanCompleteInfo result;

    /**
     * A finished plan: its name, the days it took and the learning time in it (seconds).
     */
    public static class PlanCompleteInfo {
        public String planName;
        public int totalDays;
        public long totalDuration;
    }
}
