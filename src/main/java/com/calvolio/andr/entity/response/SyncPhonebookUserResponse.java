/*
 * Holds the phonebook sync reply in two lists. The phonebookUsers entries also keep phonebookName
 * and an isRecommend flag; both they and the recommendUsers entries carry id, avatar, name and
 * isSelected.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/syncPhonebookUser (APIService.postSyncPhonebookUser).
 */
public class SyncPhonebookUserResponse extends BaseBeanJava {
    public SyncPhonebookUser result;

    /** The posted contacts that use the app, and other users recommended */
    public static class SyncPhonebookUser {
        public List<PhonebookUser> phonebookUsers;
        public List<RecommendUser> recommendUsers;
    }

    public static class PhonebookUser {
        public String id;
        public String avatar;
        public boolean isRecommend;
        public boolean isSelected;
        public String name;
        public String phonebookName;
    }

    public static class RecommendUser {
        public String id;
        public String avatar;
        public boolean isSelected;
        public String name;
    }
}
