package com.calvolio.andr.external.otto.eventbusdata;

/**
 * The dynamic (post) dynamicId was deleted.
 */
public class DynamicDeleteData {
    private String dynamicId;

    public DynamicDeleteData(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getDynamicId() {
        return dynamicId;
    }
}
