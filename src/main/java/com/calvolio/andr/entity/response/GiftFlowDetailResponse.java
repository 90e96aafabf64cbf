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

    /** One gift received: who gave it, when, which gift, how many and its worth in jewels */
    public static class GiftFlowDetailInfo {
        public String amount;
        public String createdAt;
        public String fromUserAvatar;
        public String fromUserName;
        public String giftName;
        public String giftValue;
        public String icon;
        public String msgContent;
    }
}
