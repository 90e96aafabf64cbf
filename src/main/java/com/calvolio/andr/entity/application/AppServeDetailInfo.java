/*
 * Holds one process-wide record of a single serve booking, reached through getInstance. Screens
 * fill it from a list entry (initData) or from a detail response (initData2), read its public
 * fields directly, and turn it back into a list entry with getServeDetailInfo. Because every
 * caller shares one instance, each fill overwrites the copied fields for all readers, and
 * clearData resets them between uses. The fill and clear methods return the same instance, so
 * calls chain, e.g. getInstance().clearData().initData(info, true). toString dumps the current
 * state as JSON.
 */
package com.calvolio.andr.entity.application;

import com.google.gson.Gson;
import com.calvolio.andr.entity.response.ServeDetailResponse;
import com.calvolio.andr.entity.response.ServePageResponse;

public class AppServeDetailInfo {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * sees the same fields.
     */
    private static AppServeDetailInfo _instance = new AppServeDetailInfo();

    public static AppServeDetailInfo getInstance() {
        return _instance;
    }

    /**
     * Both init methods fill this from the source's completedStatus, so right after a fill it
     * always equals completedStatus.
     */
    public String notCompletedPrompt;
    public boolean canCancel;
    public String cancelRemark;
    public String cancelStatus;
    public String cancelType;
    public String completedStatus;
    public String createdAt;
    public String groupId;
    public String id;
    public String materialId;
    public String materialName;
    public String operateStatus;
    public String planningId;
    public String scheduleId;
    public String servAvatar;
    public String servId;
    public String servName;
    public String service;
    public String serviceLan;
    public String timeSlot;
    /**
     * Plain int copy of the source's timeSlotStartSec; clearData puts it back to 0.
     */
    public int timeSlotStartSec;
    public String updatedAt;
    public String userAvatar;
    public String userId;
    public String userName;
    /**
     * Starts at 1 and is not assigned by initData, initData2 or clearData, so it keeps its last
     * value across refills of the shared instance.
     */
    public short userCount = 1;
    public boolean volunteer;
    /**
     * Not read from either response: both init methods take it from their ist argument.
     */
    public boolean isTutor;
    /**
     * Only clearData writes this, setting it to 0; neither init method nor getServeDetailInfo
     * reads or sets it.
     */
    public long currentTimeMillis;

    /**
     * Copies each field of a list entry into the shared instance and sets isTutor from ist. A null
     * mySubscribeInfo throws NullPointerException on the first read, before any field has changed.
     */
    public AppServeDetailInfo initData(ServePageResponse.MySubscribeInfo mySubscribeInfo, boolean ist) {

        notCompletedPrompt = mySubscribeInfo.completedStatus;
        canCancel = mySubscribeInfo.canCancel;
        cancelRemark = mySubscribeInfo.cancelRemark;
        cancelStatus = mySubscribeInfo.cancelStatus;
        cancelType = mySubscribeInfo.cancelType;
        completedStatus = mySubscribeInfo.completedStatus;
        createdAt = mySubscribeInfo.createdAt;
        groupId = mySubscribeInfo.groupId;
        id = mySubscribeInfo.id;
        materialId = mySubscribeInfo.materialId;
        materialName = mySubscribeInfo.materialName;
        operateStatus = mySubscribeInfo.operateStatus;
        planningId = mySubscribeInfo.planningId;
        scheduleId = mySubscribeInfo.scheduleId;
        servAvatar = mySubscribeInfo.servAvatar;
        servId = mySubscribeInfo.servId;
        servName = mySubscribeInfo.servName;
        service = mySubscribeInfo.service;
        serviceLan = mySubscribeInfo.serviceLan;
        timeSlot = mySubscribeInfo.timeSlot;
        timeSlotStartSec = mySubscribeInfo.timeSlotStartSec;
        updatedAt = mySubscribeInfo.updatedAt;
        userAvatar = mySubscribeInfo.userAvatar;
        userId = mySubscribeInfo.userId;
        userName = mySubscribeInfo.userName;
        volunteer = mySubscribeInfo.volunteer;

        isTutor = ist;

        return this;
    }

    /**
     * Does the same copy as initData but from a detail response, so the two source types must keep
     * matching field names and types. isTutor again comes from ist, and userCount and
     * currentTimeMillis are left as they were.
     */
    public AppServeDetailInfo initData2(ServeDetailResponse.ServeDetailInfo serveDetailInfo, boolean ist) {
        notCompletedPrompt = serveDetailInfo.completedStatus;
        canCancel = serveDetailInfo.canCancel;
        cancelRemark = serveDetailInfo.cancelRemark;
        cancelStatus = serveDetailInfo.cancelStatus;
        cancelType = serveDetailInfo.cancelType;
        completedStatus = serveDetailInfo.completedStatus;
        createdAt = serveDetailInfo.createdAt;
        groupId = serveDetailInfo.groupId;
        id = serveDetailInfo.id;
        materialId = serveDetailInfo.materialId;
        materialName = serveDetailInfo.materialName;
        operateStatus = serveDetailInfo.operateStatus;
        planningId = serveDetailInfo.planningId;
        scheduleId = serveDetailInfo.scheduleId;
        servAvatar = serveDetailInfo.servAvatar;
        servId = serveDetailInfo.servId;
        servName = serveDetailInfo.servName;
        service = serveDetailInfo.service;
        serviceLan = serveDetailInfo.serviceLan;
        timeSlot = serveDetailInfo.timeSlot;
        timeSlotStartSec = serveDetailInfo.timeSlotStartSec;
        updatedAt = serveDetailInfo.updatedAt;
        userAvatar = serveDetailInfo.userAvatar;
        userId = serveDetailInfo.userId;
        userName = serveDetailInfo.userName;
        volunteer = serveDetailInfo.volunteer;

        isTutor = ist;

        return this;
    }

    /**
     * Sets every copied field and isTutor back to null, false or 0, and currentTimeMillis to 0L.
     * userCount is left untouched. Returns this so a fill can follow in the same chain.
     */
    public AppServeDetailInfo clearData() {
        notCompletedPrompt = null;
        canCancel = false;
        cancelRemark = null;
        cancelStatus = null;
        cancelType = null;
        completedStatus = null;
        createdAt = null;
        groupId = null;
        id = null;
        materialId = null;
        materialName = null;
        operateStatus = null;
        planningId = null;
        scheduleId = null;
        servAvatar = null;
        servId = null;
        servName = null;
        service = null;
        serviceLan = null;
        timeSlot = null;
        timeSlotStartSec = 0;
        updatedAt = null;
        userAvatar = null;
        userId = null;
        userName = null;
        volunteer = false;

        isTutor = false;

        currentTimeMillis = 0L;

        return this;
    }

    /**
     * Builds a new list entry from the current state, so later changes to the shared instance do
     * not reach the result. isTutor, userCount and currentTimeMillis have no counterpart here and
     * are dropped.
     */
    public ServePageResponse.MySubscribeInfo getServeDetailInfo() {

        ServePageResponse.MySubscribeInfo mySubscribeInfo = new ServePageResponse.MySubscribeInfo();

        // completedStatus is assigned here from notCompletedPrompt and again below from
        // completedStatus; the result keeps the later value.
        mySubscribeInfo.completedStatus = notCompletedPrompt;
        mySubscribeInfo.canCancel = canCancel;
        mySubscribeInfo.cancelRemark = cancelRemark;
        mySubscribeInfo.cancelStatus = cancelStatus;
        mySubscribeInfo.cancelType = cancelType;
        mySubscribeInfo.completedStatus = completedStatus;
        mySubscribeInfo.createdAt = createdAt;
        mySubscribeInfo.groupId = groupId;
        mySubscribeInfo.id = id;
        mySubscribeInfo.materialId = materialId;
        mySubscribeInfo.materialName = materialName;
        mySubscribeInfo.operateStatus = operateStatus;
        mySubscribeInfo.planningId = planningId;
        mySubscribeInfo.scheduleId = scheduleId;
        mySubscribeInfo.servAvatar = servAvatar;
        mySubscribeInfo.servId = servId;
        mySubscribeInfo.servName = servName;
        mySubscribeInfo.service = service;
        mySubscribeInfo.serviceLan = serviceLan;
        mySubscribeInfo.timeSlot = timeSlot;
        mySubscribeInfo.timeSlotStartSec = timeSlotStartSec;
        mySubscribeInfo.updatedAt = updatedAt;
        mySubscribeInfo.userAvatar = userAvatar;
        mySubscribeInfo.userId = userId;
        mySubscribeInfo.userName = userName;
        mySubscribeInfo.volunteer = volunteer;

        return mySubscribeInfo;
    }

    @Override
    public String toString() {
        // Gson serialises the instance fields; the static _instance is skipped because Gson
        // excludes static fields by default.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
