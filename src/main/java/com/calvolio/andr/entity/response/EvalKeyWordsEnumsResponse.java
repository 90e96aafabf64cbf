/*
 * Unwraps to a list of keyword groups, each with a description, an int fromStars and key and value
 * pairs in keywords.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/eval/evalKeyWordsEnums
 * (APIService.postEvalKeyWordsEnums).
 */
public class EvalKeyWordsEnumsResponse extends BaseBeanJava {
    public List<EvalKeyWordsEnums> result;

    public static class EvalKeyWordsEnums {
        public String desc;
        public int fromStars;
        public List<Keywords> keywords;
    }

    public static class Keywords {
        public String key;
        public String value;
    }
}
