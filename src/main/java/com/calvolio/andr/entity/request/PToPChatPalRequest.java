/*
 * Collects a request to a target user: amount, coupon, duration, service language, user id and a
 * volunteer flag, all private with setters and getters. The amount and duration are Strings, so
 * the caller formats them, and volunteer defaults to false.
 */
package com.calvolio.andr.entity.request;

public class PToPChatPalRequest {
    private String clientAmount;
    private String couponId;
    private String duration;
    private String serviceLan;
    private String targetUser;
    private String userId;
    /**
     * Unlike PToPTutorRequest, this class has a userId and a volunteer flag but no material or
     * level fields, so one request can't stand in for the other.
     */
    private boolean volunteer;

    public void setClientAmount(String clientAmount) {
        this.clientAmount = clientAmount;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setServiceLan(String serviceLan) {
        this.serviceLan = serviceLan;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVolunteer(boolean volunteer) {
        this.volunteer = volunteer;
    }

    public String getClientAmount() {
        return clientAmount;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getDuration() {
        return duration;
    }

    public String getServiceLan() {
        return serviceLan;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isVolunteer() {
        return volunteer;
    }
}
