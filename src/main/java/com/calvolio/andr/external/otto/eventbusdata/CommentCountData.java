/*
 * An Otto event sent when a dynamic's comment count changes. It carries the dynamic's detail bean,
 * set once in the constructor and returned by the getter as the same reference.
 */
package com.calvolio.andr.external.otto.eventbusdata;

import com.calvolio.andr.entity.response.DynamicDetailJavaResponse;

/**
 * A dynamic's comment count changed; it carries the dynamic.
 */
public class CommentCountData {
    private DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean;

    public CommentCountData(DynamicDetailJavaResponse.DynamicDetailBean dynamicDetailBean) {
        this.dynamicDetailBean = dynamicDetailBean;
    }

    public DynamicDetailJavaResponse.DynamicDetailBean getDynamicDetailBean() {
        return dynamicDetailBean;
    }
}
