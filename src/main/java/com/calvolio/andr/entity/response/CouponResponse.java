/*
 * Returns the user's coupons as a plain list, each with an id, an int amount, kind flags and an
 * end time stamp; expireState turns that stamp into one of three states.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/wallet/listCoupon (APIService.getCouponList).
 */
public class CouponResponse extends BaseBeanJava {
    public List<ItemBean> result;

    public static class ItemBean {
        public String id;
        public boolean activity;
        public int amount;
        public boolean chatPal;
        public boolean currency;
        public long endTimeStamp;
        public boolean flag;
        public boolean tutor;

        public boolean isActivity() {
            return activity;
        }

        public boolean isChatPal() {
            return chatPal;
        }

        public boolean isCurrency() {
            return currency;
        }

        public boolean isTutor() {
            return tutor;
        }

        /**
         * 0 when the coupon has expired, 1 when it expires within three days, 2 otherwise. endTimeStamp
         * may be in seconds or milliseconds.
         */
        public int expireState() {
            // Ten-digit second stamps are scaled by 1000 and thirteen-digit millisecond stamps
            // kept; a stamp of 0 stays 0 and so reads as expired.
            long end = String.valueOf(endTimeStamp).length() <= 12 ? endTimeStamp * 1000 : endTimeStamp;
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return 0;
            }
            // The window is 259,200,000 ms; a coupon with exactly that much left still gives 1.
            return left <= 3 * 24 * 60 * 60 * 1000L ? 1 : 2;
        }
    }
}
