/*
 * Groups an order id and a type string with the RenewalInfo content they belong to.
 */
package com.calvolio.andr.entity.appself;

import com.calvolio.andr.entity.message.RenewalInfo;

public class RenewalSendInfo {
    public RenewalInfo content;
    public String orderId;
    public String type;
}
