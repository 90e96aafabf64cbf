package com.calvolio.andr.entity.response;

import java.util.List;

public class RemarkResponse extends BaseBeanJava {
    public List<RemarkResponse.ResultItem> result;

    public static class Items {
        public String appraisalType;
        public String desc;
        public String fromStars;
        public List<RemarkResponse.Keywords> keyWords;
        public String service;
        public String toStars;
        public String type;
    }

    public static class Keywords {
        public String key;
        public String value;
    }

    public static class ResultItem {
    }
}
