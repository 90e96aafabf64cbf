package com.calvolio.andr.entity.response;

public class CheckInstantResponse extends BaseBeanJava {
    public CheckInstantResponse.Result result;

    public static class GrabUsr {
        public String userId;
    }

    public static class OrderReq {
        public String service;
        public String status;
    }

    public static class Result {
        public CheckInstantResponse.GrabUsr grabUsr;
        public CheckInstantResponse.OrderReq orderReq;
    }
}
