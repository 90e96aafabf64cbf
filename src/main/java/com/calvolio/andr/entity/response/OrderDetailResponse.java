package com.calvolio.andr.entity.response;

public class OrderDetailResponse extends BaseBeanJava {
    public OrderDetailResponse.OrderDetailInfo result;

    public static class OrderDetailInfo {
        public String id;
        public String service;
        public String userId;
        public String userType;
        public String status;
    }
}
