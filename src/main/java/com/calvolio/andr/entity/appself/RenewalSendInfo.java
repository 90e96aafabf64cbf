package com.calvolio.andr.entity.appself;

public class RenewalSendInfo {
    public RenewalInfo content;
    public String orderId;
    public String type;

    public static class RenewalInfo {
    }
}
