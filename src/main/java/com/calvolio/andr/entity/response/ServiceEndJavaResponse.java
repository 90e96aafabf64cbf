package com.calvolio.andr.entity.response;

public class ServiceEndJavaResponse extends BaseBeanJava {
    public ServiceEndJavaResponse.Result result;

    public static class Result {
        public String flag;
        public String price;
    }
}
