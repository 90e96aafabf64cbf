/*
 * Gives an activity's index page. result holds curRecruitIdentify, a progressDataStatus code and a
 * ProgressDataVto with the activity details, day plans, a student member page, hot activities,
 * recommended series and the user's statistics and track rates. PlanScheduleVtos and its
 * ResourceInfo are reused by OrgActivityDetailResponse and OrgactivityPersonalDetailResponse, so
 * changing them changes those replies too.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/index (APIService.postOrgactivityIndex).
 */
public class OrgactivityIndexResponse extends BaseBeanJava {
    public OrgactivityIndex result;

    public static class CreatorInfo {
        public String userId;
    }

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class HotOrgActivityPage {
        public List<TrainingIndexIdentifyResponse.RecruitOrgActPageInfo> items;
    }

    public static class OrgactivityIndex {
        public CurRecruitIdentify curRecruitIdentify;
        public int progressDataStatus;
        public ProgressDataVto progressDataVto;
    }

    /**
     * PlanScheduleVto holds a single resource list, while PlanScheduleVtos adds dayTime and
     * percentum; ProgressDataVto carries one of the first kind and a list of the second.
     */
    public static class PlanScheduleVto {
        public List<ResourceInfo> resourceInfos;
    }

    public static class PlanScheduleVtos {
        public String dayTime;
        public String percentum;
        public List<ResourceInfo> resourceInfos;
    }

    public static class ProgressDataVto {
        public String creator;
        public CreatorInfo creatorInfo;
        public String endAt;
        public String groupId;
        public HotOrgActivityPage hotOrgActivityPage;
        public String issueCertificate;
        public int memberCompleledCount;
        public boolean passed;
        public PlanScheduleVto planScheduleVto;
        public List<PlanScheduleVtos> planScheduleVtos;
        public String planningId;
        public List<String> recommendSeries;
        public String startAt;
        public RecruitMemberResponse.RecruitMember stuMemberPage;
        public String stuNum;
        public String title;
        public UserPlanStatisticVto userPlanStatisticVto;
        public UserPlanTrackRateVto userPlanTrackRateVto;
    }

    public static class ResourceInfo {
        public String planScheduleId;
        public String resourceId;
        public String resourceType;
        public String score;
        /**
         * status is an int, while score is text, so each needs its own handling.
         */
        public int status;
        public String title;
        public String userScheduleId;
    }

    /**
     * Mixes int and String for similar figures: microclassMaxRank is an int but comRateRank is a
     * String, and comRate is an int but dayNum is a String, so each needs its own handling.
     */
    public static class UserPlanStatisticVto {
        public String comDay;
        public int comRate;
        public String comRateRank;
        public String dayNum;
        public int microclassAvg;
        public int microclassComNum;
        public String microclassMax;
        public int microclassMaxRank;
        public String microclassMaxTitle;
        public String microclassMin;
        public int microclassMinRank;
        public String microclassMinTitle;
        public String tutorComNum;
    }

    /**
     * Holds five int rates, named as they stand.
     */
    public static class UserPlanTrackRateVto {
        public int etRate;
        public int frRate;
        public int hdRate;
        public int sxRate;
        public int twRate;
    }
}
