package com.calvolio.andr.entity.response;

public class WdcTransferPaymentResponse extends BaseBeanJava {
    public String result;

    public static class WdcTransferPayment {
        public String billno;
        public String fee;
        public String fee_type;
        public String title;
    }
}
