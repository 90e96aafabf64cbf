package com.calvolio.andr.entity.response;

public class WdcTransFlowResponse extends BaseBeanJava {
    public WdcTransFlowResponse.Result result;

    public static class Result {
        public String items;
        public String lastPage;
    }
}
