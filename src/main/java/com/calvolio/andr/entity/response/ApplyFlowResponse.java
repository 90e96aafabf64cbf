package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

public class ApplyFlowResponse extends BaseBeanJava {
    public ApplyFlowResponse.ApplyFlowInfo result;

    public static class ApplyFlowInfo implements Serializable {
        public List<ApplyFlowResponse.QuesDefinition> providerApplyQuesDefinition;
    }

    public static class QuesDefinition implements Serializable {
        public String image;
        public String minDuration;
        public String question;
        public String questionId;
    }
}
