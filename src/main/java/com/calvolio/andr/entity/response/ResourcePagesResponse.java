package com.calvolio.andr.entity.response;

public class ResourcePagesResponse extends BaseBeanJava {
    public String result;

    public static class ResourcePagesInfo {
        public String dailyId;
        public String duration;
        public String resourceName;
        public String resourceType;
        public ResourcePagesResponse.ServiceLv serviceLv;
        public boolean volunteer;
    }

    public static class ServiceLv {
        public String display;
    }
}
