/*
 * Serializable holder of one course entry's data: booking, group, material, plan, schedule and
 * series ids, a position, booking and complete flags, and a duration. Each field has a getter and
 * a setter, except duration, which has only a setter. No serialVersionUID is declared, so Java
 * serialization derives one from the class's shape. Changing the fields can then make copies
 * serialized earlier fail to read back.
 */
package com.calvolio.andr.entity.appself;

import java.io.Serializable;

/**
 * String fields stay null until set, and nothing here checks their format.
 */
public class CourseDetailExtraInfo implements Serializable {
    private String bookingId;
    private String dayTime;
    private String fromType;
    private String groupId;
    private String groupName;
    private String materialId;
    private String planId;
    /**
     * Defaults to 0 when never set, which is the same value as a real first position.
     */
    private int position;
    private String seriesResId;
    private String userScheduleId;
    /**
     * booking and complete start false until set.
     */
    private boolean booking;
    private boolean complete;
    /**
     * Write-only here: no getter reads it back.
     */
    private String duration;
    private String materialName;
    private String planingScheduleId;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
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

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSeriesResId() {
        return seriesResId;
    }

    public void setSeriesResId(String seriesResId) {
        this.seriesResId = seriesResId;
    }

    public String getUserScheduleId() {
        return userScheduleId;
    }

    public void setUserScheduleId(String userScheduleId) {
        this.userScheduleId = userScheduleId;
    }

    public boolean isBooking() {
        return booking;
    }

    public void setBooking(boolean booking) {
        this.booking = booking;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getPlaningScheduleId() {
        return planingScheduleId;
    }

    public void setPlaningScheduleId(String planingScheduleId) {
        this.planingScheduleId = planingScheduleId;
    }

    /**
     * These seven nested classes declare no members.
     */
    public static class P_bkId {
    }

    public static class P_d {
    }

    public static class P_gId {
    }

    public static class P_maNa {
    }

    public static class P_pId {
    }

    public static class P_psId {
    }

    public static class P_srId {
    }
}
