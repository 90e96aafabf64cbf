package com.calvolio.andr.entity.response;

public class OrgActivityDetailResponse extends BaseBeanJava {
    public String result;

    public static class CreatorInfo {
        public String userAvatar;
        public String userId;
        public String userName;
        public String userStarsAvg;
    }

    public static class OrgActivityDetail {
        public OrgActivityDetailResponse.CreatorInfo creatorInfo;
        public String desc;
        public String endAt;
        public String introContent;
        public String startAt;
        public String stuNumLimit;
        public OrgActivityDetailResponse.StuPage stuPage;
        public String teaNumLimit;
        public OrgActivityDetailResponse.TeaPage teaPage;
    }

    public static class StuPage {
        public String items;
        public int totalItemsCount;
    }

    public static class TeaPage {
        public String items;
        public int totalItemsCount;
    }
}
