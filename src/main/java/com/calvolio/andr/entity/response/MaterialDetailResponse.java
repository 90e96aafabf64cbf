package com.calvolio.andr.entity.response;

public class MaterialDetailResponse extends BaseBeanJava {
    public String result;

    public static class Category {
        public String display;
    }

    public static class MaterialDetailBean {
        public MaterialDetailResponse.Category category;
        public String cover;
        public String createdAt;
        public String desc;
        public String duration;
        public String id;
        public MaterialDetailResponse.MaterialSource source;
        public MaterialDetailResponse.Statistics statistics;
        public String title;
        public String updatedAt;
        public String url;
    }

    public static class MaterialSource {
        public String orgLogo;
        public String orgName;
        public String orgId;
    }

    public static class Statistics {
        public String learnerCount;
    }
}
