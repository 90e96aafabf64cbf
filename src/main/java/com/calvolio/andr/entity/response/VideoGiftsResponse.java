package com.calvolio.andr.entity.response;

import java.util.List;

public class VideoGiftsResponse extends BaseBeanJava {
    public VideoGiftsResponse.VideoGifts result;

    public static class VideoGifts {
        public List<VideoGiftsResponse.VideoGiftsInfo> items;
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
