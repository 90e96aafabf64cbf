/*
 * Holds the training index reply, which bundles several sections into one result: recommended
 * series, a recruit org-activity page, trainings, a user attend org-activity page and user
 * planning. Each section is its own nested holder; some are pages with items, and others are plain
 * lists. Types are shared with other replies: RecruitOrgActPageInfo embeds
 * RecruitMemberResponse.RecruitMember as memberPage, and UserPlanningInfo is the item type of
 * PlanUserOAPlansResponse.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;
import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/training/orgact/index_identify
 * (APIService.postTrainingIndexIdentify).
 */
public class TrainingIndexIdentifyResponse extends BaseBeanJava {
    public TrainingIndexIdentify result;

    /**
     * CreatorInfo is shared by recruit and attend entries; userStarsAvg is a string, not a number.
     */
    public static class CreatorInfo {
        public String userAvatar;
        public String userName;
        public String userStarsAvg;
    }

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class RecommendSeriesInfo {
        public Identify category;
        public String cover;
        public String seriesId;
        public String title;
    }

    /**
     * RecruitOrgActPage has only items, with no lastPage or totalItemsCount, unlike
     * UserAttendOrgActPage.
     */
    public static class RecruitOrgActPage {
        public List<RecruitOrgActPageInfo> items;
    }

    public static class RecruitOrgActPageInfo {
        public CreatorInfo creatorInfo;
        public CurRecruitIdentify curRecruitIdentify;
        public String desc;
        public int endSec;
        public String id;
        public String language;
        public RecruitMemberResponse.RecruitMember memberPage;
        public int startSec;
        public int stuNumLimit;
        public int teaNumLimit;
        public String title;
    }

    public static class TrainingIndexIdentify {
        public List<RecommendSeriesInfo> recommendSeries;
        public RecruitOrgActPage recruitOrgActPage;
        public List<TrainingsInfo> trainings;
        public UserAttendOrgActPage userAttendOrgActPage;
        public UserPlanning userPlanning;
    }

    public static class TrainingsInfo {
        public Identify difficulty;
        public String lastTrainingTs;
        public String seriesId;
        public String seriesName;
    }

    public static class UserAttendOrgActPage {
        public List<UserAttendOrgActPageInfo> items;
        public boolean lastPage;
        public int totalItemsCount;
    }

    public static class UserAttendOrgActPageInfo {
        public CreatorInfo creatorInfo;
        public String desc;
        public int endSec;
        public String id;
        public int progressRatio;
        public int startSec;
        public String title;
        public UserTracksInfo userTracks;
    }

    /**
     * UserPlanning pairs the planned items with totalNum, a separate int count.
     */
    public static class UserPlanning {
        public List<UserPlanningInfo> oaPlanVTOs;
        public int totalNum;
    }

    public static class UserPlanningInfo {
        public int duration;
        public String groupId;
        public String groupName;
        public String groupSourceType;
        public String oacId;
        public String planId;
        public String planScheduleId;
        public String resourceId;
        public String resourceTitle;
        public String resourceType;
        public String scheduleId;
        public String sourceTitle;
    }

    /**
     * The type name UserTracksDetialInfo is spelled as it stands, and every reference uses that
     * spelling.
     */
    public static class UserTracksDetialInfo {
        public String resourceTitle;
        public String resourceType;
        public String userAvatar;
    }

    public static class UserTracksInfo {
        public List<UserTracksDetialInfo> items;
    }
}
