package com.calvolio.andr.entity.response;

import java.util.List;

public class ApplyFlowResponse extends BaseBeanJava {
    public String result;

    public static class ApplyFlowInfo {
        public List<ApplyFlowResponse.ProviderApplyQuesDefinition> providerApplyQuesDefinition;
    }

    public static class ProviderApplyQuesDefinition {
    }

    public static class QuesDefinition {
        public String image;
        public String minDuration;
        public String question;
        public String questionId;
    }
}
