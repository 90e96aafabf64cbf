package com.calvolio.andr.entity.response;

/**
 * Reply of calvolio_uaas_api/v1/user/gift/giftTop (getGiftRanking),
 * calvolio_uaas_api/v1/user/gift/giftFlow (getGiftRecord).
 */
public class GiftRecordResponse extends BaseBeanJava {
}
