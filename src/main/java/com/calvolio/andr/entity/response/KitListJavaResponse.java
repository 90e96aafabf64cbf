package com.calvolio.andr.entity.response;

public class KitListJavaResponse extends BaseBeanJava {
    public String result;

    public static class KitInfo {
        public String desc;
        public String groupId;
        public String id;
        public String materialCount;
        public String name;
    }
}
