/*
 * Holds the book-cover scan reply: result has a tips string and a list of coupons. Each coupon's
 * count and service are strings, so a count must be parsed before use.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_activity_api/v1/scan/bookCover (APIService.scanBookCover).
 */
public class ScanCoverResponse extends BaseBeanJava {
    public ScanCoverBean result;

    public static class ScanCoverBean {
        public List<ScanCoverCoupon> coupons;
        public String tips;
    }

    public static class ScanCoverCoupon {
        public String count;
        public String service;
    }
}
