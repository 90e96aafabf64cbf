package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/gift/giftFlowDetail
 * (APIService.postVideoGiftFlowDetail).
 */
public class GiftFlowDetailResponse extends BaseBeanJava {
    public GiftFlowDetail result;

    public static class GiftFlowDetail {
        public List<GiftFlowDetailInfo> items;
        public boolean lastPage;
    }

    public static class GiftFlowDetailInfo {
    }
}
