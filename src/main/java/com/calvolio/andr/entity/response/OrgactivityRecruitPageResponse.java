package com.calvolio.andr.entity.response;

public class OrgactivityRecruitPageResponse extends BaseBeanJava {
    public String result;

    public static class CreatorInfo {
        public String userAvatar;
        public String userName;
        public String userStarsAvg;
    }

    public static class CurRecruitIdentify {
        public String identify;
    }

    public static class MemberPage {
        public String totalItemsCount;
    }

    public static class OrgactivityRecruitPage {
        public String items;
        public String lastPage;
    }

    public static class OrgactivityRecruitPageInfo {
        public OrgactivityRecruitPageResponse.CreatorInfo creatorInfo;
        public OrgactivityRecruitPageResponse.CurRecruitIdentify curRecruitIdentify;
        public String desc;
        public int endSec;
        public String id;
        public OrgactivityRecruitPageResponse.MemberPage memberPage;
        public OrgactivityRecruitPageResponse.RecruitVto recruitVto;
        public int startSec;
        public String stuNumLimit;
        public String teaNumLimit;
        public String title;
    }

    public static class RecruitVto {
        public String status;
    }
}
