package com.calvolio.andr.entity.response;

import java.util.List;

public class ScanCoverResponse extends BaseBeanJava {
    public ScanCoverResponse.ScanCoverBean result;

    public static class ScanCoverBean {
        public List<ScanCoverResponse.ScanCoverCoupon> coupons;
        public String tips;
    }

    public static class ScanCoverCoupon {
        public String count;
        public String service;
    }
}
