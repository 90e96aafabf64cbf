package com.calvolio.andr.entity.response;

public class GroupInfoResponse extends BaseBeanJava {
    public String result;

    public static class GroupUserInfo {
        public String avatar;
    }

    public static class GroupsInfo {
        public String creator;
        public String description;
        public String groupMembers;
        public String groupSourceType;
        public String icon;
        public String name;
        public String orgId;
        public String orgUrl;
        public String stuNum;
        public String trainNum;
        public String userType;
    }
}
