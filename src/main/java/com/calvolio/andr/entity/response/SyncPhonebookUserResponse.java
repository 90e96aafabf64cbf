package com.calvolio.andr.entity.response;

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
