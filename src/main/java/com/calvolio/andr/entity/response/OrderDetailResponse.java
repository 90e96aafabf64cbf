/*
 * Returns one order as OrderDetailInfo, a Serializable record of five Strings, so it can pass
 * through Java serialization whole.
 */
package com.calvolio.andr.entity.response;

import java.io.Serializable;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/detail (APIService.getOrderDetailById).
 */
public class OrderDetailResponse extends BaseBeanJava {
    public OrderDetailInfo result;

    public static class OrderDetailInfo implements Serializable {
        public String id;
        public String service;
        public String userId;
        public String userType;
        public String status;
    }
}
