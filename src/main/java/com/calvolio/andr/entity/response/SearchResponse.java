package com.calvolio.andr.entity.response;

public class SearchResponse extends BaseBeanJava {
    public static class SearchInfo {
        public String avatar;
        public boolean chatpal;
        public String id;
        public String name;
        public boolean tutor;

        public boolean isChatpal() {
            return chatpal;
        }

        public boolean isTutor() {
            return tutor;
        }
    }
}
