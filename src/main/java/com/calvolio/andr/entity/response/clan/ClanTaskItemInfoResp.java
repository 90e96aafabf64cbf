/*
 * Holds the detail of one clan task item: the task, the item, the clan, the users who completed
 * it, and five completion lists for ChatPal, custom, microclass, tutor and video. Those five
 * wrapper types and TaskUserCompletePage have the same two fields, items and lastPage, but they
 * are distinct classes, so one cannot be assigned to another.
 */
package com.calvolio.andr.entity.response.clan;

import com.calvolio.andr.entity.appself.Identify;
import com.calvolio.andr.entity.response.BaseBeanJava;
import com.calvolio.andr.entity.response.VideoRecommendIndexResponse;
import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/clanTask/clanTaskItemInfo (APIService.postClanTaskItemInfo).
 */
public class ClanTaskItemInfoResp extends BaseBeanJava {
    public ClanTaskItemInfo result;

    public static class ChatPalCompleteList {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }

    public static class ClanTaskItemInfo {
        public ChatPalCompleteList chatPalCompleteList;
        /**
         * clanInfo uses the app's Identify type rather than a clan type.
         */
        public Identify clanInfo;
        public ClanTaskListResp.ClanTaskListInfo clanTaskInfo;
        public List<ClanSimpleDetailResp.CurUserMVto> completeUserList;
        public CustomCompleteList customCompleteList;
        public MicroclassCompleteList microclassCompleteList;
        public ClanTaskListResp.TaskItems taskItemInfo;
        public TutorCompleteList tutorCompleteList;
        public VideoCompleteList videoCompleteList;
    }

    public static class CustomCompleteList {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }

    public static class EvalInfo {
        public String comment;
        public String createdAt;
        public String duration;
    }

    public static class MicroclassCompleteList {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }

    public static class RecordInfo {
        public String comment;
        /**
         * dubbingIds holds boxed Integers, so code reading an entry as an int must handle a null
         * element.
         */
        public List<Integer> dubbingIds;
        public String microclassId;
        public String score;
    }

    /**
     * One completion record; dubbingInfo, evalInfo and recordInfo are separate fields, and each
     * stays null unless the reply fills it.
     */
    public static class TaskUserCompleteInfo {
        public ClanSimpleDetailResp.CurUserMVto completeUserInfo;
        public String createdAt;
        public VideoRecommendIndexResponse.PopDubbingPageInfo dubbingInfo;
        public EvalInfo evalInfo;
        public RecordInfo recordInfo;
        public String taskCompletedContent;
        public String taskExcellentMark;
    }

    /**
     * This page shape is the result type of all five ClanTaskComplete replies.
     */
    public static class TaskUserCompletePage {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }

    public static class TutorCompleteList {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }

    public static class VideoCompleteList {
        public List<TaskUserCompleteInfo> items;
        public boolean lastPage;
    }
}
