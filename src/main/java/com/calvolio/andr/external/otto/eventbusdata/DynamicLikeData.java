/*
 * An Otto event sent when a dynamic is liked or unliked. It carries the dynamic's detail bean, set
 * once in the constructor and returned by the getter as the same reference.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;

/**
 * A dynamic was liked or unliked; it carries the dynamic.
 */
public class DynamicLikeData {
    private DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean;

    public DynamicLikeData(DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean) {
        this.dynamicDetailBean = dynamicDetailBean;
    }

    public DynamicDetailJavaResponse.DynamicDetailBean getDynamicDetailBean() {
        return dynamicDetailBean;
    }
}
