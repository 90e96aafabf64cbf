/*
 * Models a page of gift records: each names the sender, the gift, its value, icon, message and
 * amount, plus lastPage and totalItemsCount.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/gift/giftFlowTop (APIService.postVideoGiftFlow).
 */
public class VideoGiftFlowResponse extends BaseBeanJava {
    public VideoGiftFlow result;

    public static class VideoGiftFlow {
        public List<VideoGiftFlowInfo> items;
        public boolean lastPage;
        public String totalItemsCount;
    }

    public static class VideoGiftFlowInfo {
        public String amount;
        /**
         * createdAt is a String here, while video types use a long.
         */
        public String createdAt;
        public String fromUserAvatar;
        public String fromUserName;
        public String giftName;
        public String giftValue;
        public String icon;
        public String msgContent;
    }
}
