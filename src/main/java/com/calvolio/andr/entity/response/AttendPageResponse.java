package com.calvolio.andr.entity.response;

public class AttendPageResponse extends BaseBeanJava {
    public AttendPageResponse.Result result;

    public static class Result {
        public String items;
    }
}
