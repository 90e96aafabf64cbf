package com.calvolio.andr.entity.response;

public class SensitiveResponse extends BaseBeanJava {
    public static class SensitiveInfo {
        public String badWords;
    }
}
