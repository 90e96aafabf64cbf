package com.calvolio.andr.entity.response;

import java.util.List;

public class GroupsMembersResponse extends BaseBeanJava {
    public String result;

    public static class GroupsMembersInfo {
        public List<GroupsMembersResponse.Stu> stus;
        public List<GroupsMembersResponse.Tutor> tutors;
    }

    public static class GroupsPeople {
        public String userId;
    }

    public static class Stu {
    }

    public static class Tutor {
    }
}
