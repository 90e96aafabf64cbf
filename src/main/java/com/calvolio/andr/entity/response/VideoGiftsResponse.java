/*
 * Wraps a gift catalog: items of VideoGiftsInfo with id, name, icon, an amountTab String, an int
 * unitPrice and an isSelect flag.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/gift/gifts (APIService.postVideoGifts).
 */
public class VideoGiftsResponse extends BaseBeanJava {
    public VideoGifts result;

    public static class VideoGifts {
        public List<VideoGiftsInfo> items;
    }

    public static class VideoGiftsInfo {
        public String amountTab;
        public String giftName;
        public String icon;
        public String id;
        public boolean isSelect;
        public int unitPrice;
    }
}
