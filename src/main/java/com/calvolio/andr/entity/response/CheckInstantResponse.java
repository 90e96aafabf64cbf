package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/place_grab_detail
 * (APIService.postGrabDetailService).
 */
public class CheckInstantResponse extends BaseBeanJava {
    public Result result;

    public static class GrabUsr {
        public String userId;
    }

    public static class OrderReq {
        public String service;
        public String status;
    }

    public static class Result {
        public GrabUsr grabUsr;
        public OrderReq orderReq;
    }
}
