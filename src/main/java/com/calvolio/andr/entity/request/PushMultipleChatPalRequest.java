/*
 * Carries the choices for pushing a chat pal request out to several people: service language and
 * level, duration, amount, an optional coupon, group id and name, a user id, a clan task item id
 * and two flags. Every field has a getter and a setter and no method checks or links values, so
 * any combination the caller sets is kept as is.
 */
package com.calvolio.andr.entity.request;

import java.io.Serializable;

public class PushMultipleChatPalRequest implements Serializable {
    private String clanTaskItemId;
    /**
     * Amount held as text; nothing here parses it or checks a range, so its format is up to the
     * caller.
     */
    private String clientAmount;
    private String couponId;
    private String duration;
    private String groupId;
    private String groupName;
    private String serviceLan;
    private String serviceLv;
    private String userId;
    /**
     * Both flags start false on a new object and stay so unless their setters are called.
     */
    private boolean christmas;
    private boolean volunteer;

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

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isChristmas() {
        return christmas;
    }

    public void setChristmas(boolean christmas) {
        this.christmas = christmas;
    }

    public boolean isVolunteer() {
        return volunteer;
    }

    public void setVolunteer(boolean volunteer) {
        this.volunteer = volunteer;
    }
}
