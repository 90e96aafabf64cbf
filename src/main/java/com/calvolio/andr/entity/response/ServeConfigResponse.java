package com.calvolio.andr.entity.response;

public class ServeConfigResponse extends BaseBeanJava {
    public String result;

    public static class Config {
        public String Fri;
        public String Mon;
        public String Sat;
        public String Sun;
        public String Thu;
        public String Tue;
        public String Wed;
    }

    public static class ServeConfigInfo {
        public ServeConfigResponse.Config config;
    }
}
