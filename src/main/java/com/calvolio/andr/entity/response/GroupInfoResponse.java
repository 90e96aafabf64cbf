/*
 * Gives one group's details: creator, name, icon, description, groupSourceType, organisation
 * fields, userType, the stuNum and trainNum counts, and a list of members in which each member
 * holds only an avatar.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/group/detail (APIService.postGroupInfo).
 */
public class GroupInfoResponse extends BaseBeanJava {
    public GroupsInfo result;

    public static class GroupUserInfo {
        public String avatar;
    }

    public static class GroupsInfo {
        public String creator;
        public String description;
        public List<GroupUserInfo> groupMembers;
        public String groupSourceType;
        public String icon;
        public String name;
        public String orgId;
        public String orgUrl;
        public int stuNum;
        public int trainNum;
        public String userType;
    }
}
