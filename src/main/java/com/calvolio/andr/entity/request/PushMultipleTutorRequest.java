/*
 * Carries the choices for pushing a tutor request to several people: service language and level,
 * amount and duration, coupon, group, learning material, planning, series resource and training
 * ids. It mirrors PushMultipleChatPalRequest but adds the material, planning, series and training
 * fields, names the length clientDuration, and has no user id or boolean flags. Each field has a
 * plain getter and setter with no checks.
 */
package com.calvolio.andr.entity.request;

import java.io.Serializable;

public class PushMultipleTutorRequest implements Serializable {
    private String clanTaskItemId;
    private String clientAmount;
    /**
     * Duration held as text; no parsing or range check happens in this class.
     */
    private String clientDuration;
    /**
     * Left null when no coupon is chosen, since nothing here gives it a default.
     */
    private String couponId;
    private String groupId;
    private String groupName;
    /**
     * The material id and its display name are set separately, so nothing keeps them consistent; a
     * caller changing one should change the other.
     */
    private String materialId;
    private String materialName;
    private String planingId;
    private String seriesResId;
    private String serviceLan;
    private String serviceLv;
    private String trainingId;

    public String getClanTaskItemId() {
        return clanTaskItemId;
    }

    public void setClanTaskItemId(String clanTaskItemId) {
        this.clanTaskItemId = clanTaskItemId;
    }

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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public String getPlaningId() {
        return planingId;
    }

    public void setPlaningId(String planingId) {
        this.planingId = planingId;
    }

    public String getSeriesResId() {
        return seriesResId;
    }

    public void setSeriesResId(String seriesResId) {
        this.seriesResId = seriesResId;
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

    public String getTrainingId() {
        return trainingId;
    }

    public void setTrainingId(String trainingId) {
        this.trainingId = trainingId;
    }
}
