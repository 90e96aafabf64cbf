package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/index (APIService.postOrgactivityIndex).
 */
public class OrgactivityIndexResponse extends BaseBeanJava {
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
        public OrgactivityIndexResponse.CurRecruitIdentify curRecruitIdentify;
        public int progressDataStatus;
        public OrgactivityIndexResponse.ProgressDataVto progressDataVto;
    }

    public static class PlanScheduleVto {
        public List<OrgactivityIndexResponse.ResourceInfo> resourceInfos;
    }

    public static class PlanScheduleVtos {
        public String dayTime;
        public String percentum;
        public List<OrgactivityIndexResponse.ResourceInfo> resourceInfos;
    }

    public static class ProgressDataVto {
        public String creator;
        public OrgactivityIndexResponse.CreatorInfo creatorInfo;
        public String endAt;
        public String groupId;
        public OrgactivityIndexResponse.HotOrgActivityPage hotOrgActivityPage;
        public String issueCertificate;
        public String memberCompleledCount;
        public boolean passed;
        public OrgactivityIndexResponse.PlanScheduleVto planScheduleVto;
        public List<OrgactivityIndexResponse.PlanScheduleVtos> planScheduleVtos;
        public String planningId;
        public List<String> recommendSeries;
        public String startAt;
        public RecruitMemberResponse.RecruitMember stuMemberPage;
        public String stuNum;
        public String title;
        public OrgactivityIndexResponse.UserPlanStatisticVto userPlanStatisticVto;
        public OrgactivityIndexResponse.UserPlanTrackRateVto userPlanTrackRateVto;
    }

    public static class ResourceInfo {
        public String planScheduleId;
        public String resourceId;
        public String resourceType;
        public String score;
        public int status;
        public String title;
        public String userScheduleId;
    }

    public static class UserPlanStatisticVto {
        public String comDay;
        public int comRate;
        public String comRateRank;
        public String dayNum;
        public int microclassAvg;
        public int microclassComNum;
        public String microclassMax;
        public String microclassMaxRank;
        public String microclassMaxTitle;
        public String microclassMin;
        public String microclassMinRank;
        public String microclassMinTitle;
        public String tutorComNum;
    }

    public static class UserPlanTrackRateVto {
        public int etRate;
        public int frRate;
        public int hdRate;
        public int sxRate;
        public int twRate;
    }
}
