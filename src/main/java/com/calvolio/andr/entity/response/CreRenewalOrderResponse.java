package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_isp_api/v1/isp/order/creRenewalOrder (APIService.postCreRenewalOrder).
 */
public class CreRenewalOrderResponse extends BaseBeanJava {
}
