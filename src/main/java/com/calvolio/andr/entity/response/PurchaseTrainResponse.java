package com.calvolio.andr.entity.response;

public class PurchaseTrainResponse extends BaseBeanJava {
    public PurchaseTrainResponse.Result result;

    public static class Result {
        public String id;
        public int remainingDuration;
        public PurchaseTrainResponse.ServiceLv serviceLv;
    }

    public static class ServiceLv {
        public String display;
        public String extra;
    }
}
