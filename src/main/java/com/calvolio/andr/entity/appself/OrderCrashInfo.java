/*
 * Mutable record of an order's service: a long time value, order id, sections, service duration
 * and time, service code, user id and a renew flag. Every field has a getter and a setter and
 * starts at null, 0 or false.
 */
package com.calvolio.andr.entity.appself;

public class OrderCrashInfo {
    /**
     * A long filled in only by the caller; nothing here reads the clock.
     */
    private long currentTimeMillis;
    private String orderid;
    private String sections;
    /**
     * This class fixes no units for serviceDuration or serviceTime; both ints default to 0.
     */
    private int serviceDuration;
    private int serviceTime;
    private String servicecode;
    private String userid;
    /**
     * Starts false until set.
     */
    private boolean haveRenew;

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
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

    public int getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServicecode() {
        return servicecode;
    }

    public void setServicecode(String servicecode) {
        this.servicecode = servicecode;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public boolean isHaveRenew() {
        return haveRenew;
    }

    public void setHaveRenew(boolean haveRenew) {
        this.haveRenew = haveRenew;
    }
}
