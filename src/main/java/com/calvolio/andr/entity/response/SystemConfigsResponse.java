package com.calvolio.andr.entity.response;

public class SystemConfigsResponse extends BaseBeanJava {
    public String result;

    public static class StemConfigsInfo {
        public String id;
        public String value;
    }
}
