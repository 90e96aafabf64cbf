package com.calvolio.andr.entity.response;

public class CouponResponse extends BaseBeanJava {
    public static class ItemBean {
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
    }
}
