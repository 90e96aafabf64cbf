/*
 * Unwraps to a list of question definitions, each with a question, an image, an int questionId and
 * a minDuration.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/provider/applyQuestions (APIService.postApplyFlow).
 */
public class ApplyFlowResponse extends BaseBeanJava {
    public ApplyFlowInfo result;

    public static class ApplyFlowInfo implements Serializable {
        public List<QuesDefinition> providerApplyQuesDefinition;
    }

    public static class QuesDefinition implements Serializable {
        public String image;
        /**
         * An int, so it is 0 on a new object that was never given a value.
         */
        public int minDuration;
        public String question;
        public int questionId;
    }
}
