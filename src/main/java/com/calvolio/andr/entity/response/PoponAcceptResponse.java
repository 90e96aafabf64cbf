/*
 * Holds the grab-order reply: result carries the ints cWaiting and status and the boolean ret.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/pro_grab (APIService.postGradService).
 */
public class PoponAcceptResponse extends BaseBeanJava {
    public Result result;

    public static class Result {
        public int cWaiting;
        public boolean ret;
        public int status;
    }
}
