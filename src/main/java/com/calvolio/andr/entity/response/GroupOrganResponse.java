package com.calvolio.andr.entity.response;

import java.util.List;

public class GroupOrganResponse extends BaseBeanJava {
    public List<GroupOrganResponse.GroupOrgan> result;

    public static class GroupOrgan {
        public boolean flag;
        public String id;
        public String name;
    }
}
