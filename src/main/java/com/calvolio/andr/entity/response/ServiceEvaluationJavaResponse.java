package com.calvolio.andr.entity.response;

import java.util.List;

public class ServiceEvaluationJavaResponse extends BaseBeanJava {
    public String result;

    public static class ServiceEvaluationBean {
        public String avatar;
        public String comment;
        public String createdAt;
        public String desc;
        public List<String> keywords;
        public String name;
        public String stars;
    }
}
