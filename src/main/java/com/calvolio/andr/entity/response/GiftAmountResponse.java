package com.calvolio.andr.entity.response;

/**
 * Reply of POST calvolio_uaas_api/v1/user/gift/validGiftAmount (APIService.getGiftAmount).
 */
public class GiftAmountResponse extends BaseBeanJava {
}
