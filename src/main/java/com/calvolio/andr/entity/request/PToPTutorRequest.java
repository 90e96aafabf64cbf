/*
 * Collects a request to a target user: client amount and duration, coupon id, material id and
 * name, service language and serviceLv, all Strings with getters and setters and no checks. Unlike
 * PToPChatPalRequest, it calls its duration clientDuration and has no userId or volunteer flag.
 */
package com.calvolio.andr.entity.request;

public class PToPTutorRequest {
    /**
     * Amounts and durations are text here, while TutorInfo holds serviceMinWage and coupon_value
     * as doubles, so values moved between them need converting, for example 12.5 to "12.5".
     */
    private String clientAmount;
    private String clientDuration;
    private String couponId;
    private String materialId;
    private String materialName;
    private String serviceLan;
    private String serviceLv;
    private String targetUser;

    public String getClientAmount() {
        return clientAmount;
    }

    public void setClientAmount(String clientAmount) {
        this.clientAmount = clientAmount;
    }

    public String getClientDuration() {
        return clientDuration;
    }

    public void setClientDuration(String clientDuration) {
        this.clientDuration = clientDuration;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getServiceLan() {
        return serviceLan;
    }

    public void setServiceLan(String serviceLan) {
        this.serviceLan = serviceLan;
    }

    public String getServiceLv() {
        return serviceLv;
    }

    public void setServiceLv(String serviceLv) {
        this.serviceLv = serviceLv;
    }

    public String getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(String targetUser) {
        this.targetUser = targetUser;
    }
}
