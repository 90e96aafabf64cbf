/*
 * Holds the transfer payment reply: result carries a bill number, a fee type, a title and a fee,
 * which is an int here but a double in the recharge config options.
 */
package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/charge/transfer_payment
 * (APIService.postTransferPayment).
 */
public class WdcTransferPaymentResponse extends BaseBeanJava {
    public WdcTransferPayment result;

    public static class WdcTransferPayment {
        public String billno;
        public int fee;
        public String fee_type;
        public String title;
    }
}
