/*
 * Pairs grabUsr, a TutorInfo, with orderReq, which holds the order's service and status as
 * strings.
 */
package com.calvolio.andr.entity.response;

import com.calvolio.andr.entity.message.TutorInfo;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/place_grab_detail
 * (APIService.postGrabDetailService).
 */
public class CheckInstantResponse extends BaseBeanJava {
    public Result result;

    public static class OrderReq {
        public String service;
        /**
         * Status is plain text, so callers compare strings rather than enum values.
         */
        public String status;
    }

    public static class Result {
        public TutorInfo grabUsr;
        public OrderReq orderReq;
    }
}
