package com.calvolio.andr.entity.response;

public class UserGuideResponse extends BaseBeanJava {
    public String result;

    public static class UserGuideInfo {
        public int duration;
        public String url;
    }
}
