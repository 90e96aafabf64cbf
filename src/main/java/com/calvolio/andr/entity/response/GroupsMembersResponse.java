/*
 * Splits a group's people into two lists of the same GroupsPeople type, stus and tutors, each
 * person holding avatar, name and userId.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/group/relMemberDetail (APIService.postGroupsMembers).
 */
public class GroupsMembersResponse extends BaseBeanJava {
    public GroupsMembersInfo result;

    public static class GroupsMembersInfo {
        public List<GroupsPeople> stus;
        public List<GroupsPeople> tutors;
    }

    public static class GroupsPeople {
        public String avatar;
        public String name;
        public String userId;
    }
}
