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

    public static class OrgActivityDetail {
        public CreatorInfo creatorInfo;
        public String desc;
        public String endAt;
        public String introContent;
        public String startAt;
        public String stuNumLimit;
        public StuPage stuPage;
        public String teaNumLimit;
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
