/*
 * Holds the purchase reply: result gives the training id, remainingDuration as an int, and a
 * ServiceLv with display and extra strings.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uals_api/v1/training/user/purchase (APIService.postPurchaseTrain).
 */
public class PurchaseTrainResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public String id;
        public int remainingDuration;
        public ServiceLv serviceLv;
    }

    public static class ServiceLv {
        public String display;
        public String extra;
    }
}
