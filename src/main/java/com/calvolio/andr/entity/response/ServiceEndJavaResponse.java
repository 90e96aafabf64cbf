/*
 * Holds the order balance reply: result carries flag and price, both as strings, so price needs
 * parsing before any arithmetic.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/balanceOrder (APIService.postBilling).
 */
public class ServiceEndJavaResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public String flag;
        public String price;
    }
}
