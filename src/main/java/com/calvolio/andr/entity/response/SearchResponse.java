package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/query_pages (APIService.postSearch).
 */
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
