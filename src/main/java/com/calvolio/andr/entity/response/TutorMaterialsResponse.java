package com.calvolio.andr.entity.response;

public class TutorMaterialsResponse extends BaseBeanJava {
    public String result;

    public static class MaterialInfo {
        public String cover;
        public String desc;
        public String duration;
        public String id;
        public String kitIds;
        public String title;
    }
}
