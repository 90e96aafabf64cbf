package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.appself.Identify;

public class ResourcePagesResponse extends BaseBeanJava {
    public String result;

    public static class ResourcePagesInfo {
        public String dailyId;
        public String duration;
        public String resourceName;
        public String resourceType;
        public Identify serviceLv;
        public boolean volunteer;
    }
}
