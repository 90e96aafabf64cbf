/*
 * Collects billing details for one order: two durations, an occurrence time, the order id and
 * type, a reason code, a sections string, the user id and two flags. Most fields have getters and
 * setters, but click and otherEx have setters only.
 */
package com.calvolio.andr.entity.request;

public class BillingRequest {
    private int exDuration;
    private long occurredTime;
    private String orderId;
    private String orderType;
    /**
     * reason is a short, so callers passing an int expression must cast it, and larger values
     * wrap: (short) 32768 gives -32768.
     */
    private short reason;
    private String sections;
    private int serviceDuration;
    private String userId;
    /**
     * click and otherEx start false and can't be read back through this class.
     */
    private boolean click;
    private boolean otherEx;

    public int getExDuration() {
        return exDuration;
    }

    public void setExDuration(int exDuration) {
        this.exDuration = exDuration;
    }

    public long getOccurredTime() {
        return occurredTime;
    }

    public void setOccurredTime(long occurredTime) {
        this.occurredTime = occurredTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public short getReason() {
        return reason;
    }

    public void setReason(short reason) {
        this.reason = reason;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public void setServiceDuration(int serviceDuration) {
        this.serviceDuration = serviceDuration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setOtherEx(boolean otherEx) {
        this.otherEx = otherEx;
    }
}
