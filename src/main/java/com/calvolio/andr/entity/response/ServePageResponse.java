/*
 * Holds one page of booking records with items and lastPage. Each MySubscribeInfo carries ids,
 * server and user names and avatars, the time slot text, timeSlotStartSec, and cancel and
 * completion status strings.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_isp_api/v1/booking/serve/record/page (APIService.postServePage).
 */
public class ServePageResponse extends BaseBeanJava {
    public MySubscribe result;

    public static class MySubscribe {
        public List<MySubscribeInfo> items;
        public boolean lastPage;
    }

    /**
     * MySubscribeInfo is Serializable so a record can go through Java serialization. It has every
     * field of ServeDetailResponse.ServeDetailInfo except notCompletedPrompt, and adds isNotified.
     */
    public static class MySubscribeInfo implements Serializable {
        public boolean canCancel;
        public String cancelRemark;
        public String cancelStatus;
        public String cancelType;
        public String completedStatus;
        public String createdAt;
        public String groupId;
        public String id;
        public boolean isNotified;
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
        public int timeSlotStartSec;
        public String updatedAt;
        public String userAvatar;
        public String userId;
        public String userName;
        public boolean volunteer;
    }
}
