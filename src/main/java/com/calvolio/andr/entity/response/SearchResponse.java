/*
 * Holds one page of user search results: result lists SearchInfo entries with avatar, id, name and
 * chatpal and tutor flags, plus lastPage.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/query_pages (APIService.postSearch).
 */
public class SearchResponse extends BaseBeanJava {
    public SearchPage result;

    public static class SearchPage {
        public List<SearchInfo> items;
        public boolean lastPage;
    }

    public static class SearchInfo {
        public String avatar;
        public boolean chatpal;
        public String id;
        public String name;
        public boolean tutor;

        /**
         * Both getters return the public fields unchanged.
         */
        public boolean isChatpal() {
            return chatpal;
        }

        public boolean isTutor() {
            return tutor;
        }
    }
}
