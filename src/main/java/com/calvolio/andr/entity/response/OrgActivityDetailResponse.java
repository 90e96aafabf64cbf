package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uals_api/v1/orgactivity/orgact/detail (APIService.postOrgActivityDetail).
 */
public class OrgActivityDetailResponse extends BaseBeanJava {
    public OrgActivityDetail result;

    public static class CreatorInfo {
        public String userAvatar;
        public String userId;
        public String userName;
        public String userStarsAvg;
    }

    /** The signed-in user's role in the activity (Creator, Tutor, Student); empty when none. */
    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class OrgActivityDetail {
        public CreatorInfo creatorInfo;
        public CurRecruitIdentify curRecruitIdentify;
        public String desc;
        public String endAt;
        /** Entry fee in coins; empty or 0 is free. */
        public String fee;
        public String introContent;
        /** The planned days with their resources (tutor courses and micro-classes). */
        public List<OrgactivityIndexResponse.PlanScheduleVtos> planScheduleVtos;
        /** Id of the invitation the signed-in user holds for this activity; empty when none. */
        public String recruitId;
        public String startAt;
        /** Seconds until the activity starts. */
        public int startSec;
        public int stuNumLimit;
        public StuPage stuPage;
        public int teaNumLimit;
        public TeaPage teaPage;
    }

    public static class StuPage {
        public List<RecruitMemberResponse.RecruitMemberInfo> items;
        public int totalItemsCount;
    }

    public static class TeaPage {
        public List<RecruitMemberResponse.RecruitMemberInfo> items;
        public int totalItemsCount;
    }
}
