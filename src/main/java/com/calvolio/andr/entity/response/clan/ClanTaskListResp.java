package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.response.BaseBeanJava;
import java.util.List;

public class ClanTaskListResp extends BaseBeanJava {
    public String result;

    public static class ClanTaskList {
        public List<ClanTaskListResp.Item> items;
        public String lastPage;
    }

    public static class ClanTaskListInfo {
        public String clanId;
        public ClanSimpleDetailResp.CurUserMVto creatorUserInfo;
        public String endAt;
        public String endAtStamp;
        public String id;
        public String operationType;
        public String startAt;
        public String startAtStamp;
        public List<ClanTaskListResp.TaskItem> taskItems;
    }

    public static class Item {
    }

    public static class TaskItem {
        public String id;
    }

    public static class TaskItems {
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
