package com.calvolio.andr.entity.response;

public class WdcTransferPaymentResponse extends BaseBeanJava {
    public WdcTransferPaymentResponse.WdcTransferPayment result;

    public static class WdcTransferPayment {
        public String billno;
        public int fee;
        public String fee_type;
        public String title;
    }
}
