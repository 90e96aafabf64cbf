/*
 * Holds a list of evaluations in result, each with avatar, name, comment, createdAt, desc and
 * keyword strings, and stars as a float, so fractional ratings fit.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/evaluteList (APIService.getEvaluate).
 */
public class ServiceEvaluationJavaResponse extends BaseBeanJava {
    public List<ServiceEvaluationBean> result;

    public static class ServiceEvaluationBean {
        public String avatar;
        public String comment;
        public String createdAt;
        public String desc;
        public List<String> keywords;
        public String name;
        public float stars;
    }
}
