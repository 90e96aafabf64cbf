/*
 * Holds a page of clan tasks; ClanTaskListInfo and TaskItems are reused by the task index, item
 * info, my-index and my-list replies.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/clanTaskList (APIService.postClanTaskList).
 */
public class ClanTaskListResp extends BaseBeanJava {
    public ClanTaskList result;

    public static class ClanTaskList {
        public List<ClanTaskListInfo> items;
        public boolean lastPage;
    }

    /**
     * Start and end each appear twice, as a string and as a long stamp, and the two are separate
     * fields filled from the reply.
     */
    public static class ClanTaskListInfo {
        public String clanId;
        public ClanSimpleDetailResp.CurUserMVto creatorUserInfo;
        public String endAt;
        public long endAtStamp;
        public String id;
        public String operationType;
        public String startAt;
        public long startAtStamp;
        public List<TaskItems> taskItems;
    }

    /**
     * Implements Serializable, so a task item can be written with Java serialization. All its
     * fields are String or boolean, which keeps that working.
     */
    public static class TaskItems implements Serializable {
        public String completeNum;
        public boolean completed;
        public String id;
        public boolean onlyView;
        public String taskId;
        public String taskItemContent;
        public String taskItemCover;
        public String taskItemDesc;
        public String taskItemTitle;
        public String taskItemType;
    }
}
