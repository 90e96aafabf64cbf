package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

public class ApplyFlowResponse extends BaseBeanJava {
    public ApplyFlowResponse.ApplyFlowInfo result;

    public static class ApplyFlowInfo implements Serializable {
        public List<ApplyFlowResponse.ProviderApplyQuesDefinition> providerApplyQuesDefinition;
    }

    public static class ProviderApplyQuesDefinition implements Serializable {
    }

    public static class QuesDefinition {
        public String image;
        public String minDuration;
        public String question;
        public String questionId;
    }
}
