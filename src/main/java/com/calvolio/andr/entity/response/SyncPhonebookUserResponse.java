package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/syncPhonebookUser (APIService.postSyncPhonebookUser).
 */
public class SyncPhonebookUserResponse extends BaseBeanJava {
    public static class PhonebookUser {
        public String avatar;
        public boolean isRecommend;
        public boolean isSelected;
        public String name;
        public String phonebookName;
    }

    public static class RecommendUser {
        public String avatar;
        public boolean isSelected;
        public String name;
    }
}
