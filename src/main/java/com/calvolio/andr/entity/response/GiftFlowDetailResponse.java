package com.calvolio.andr.entity.response;

import java.util.List;

public class GiftFlowDetailResponse extends BaseBeanJava {
    public GiftFlowDetailResponse.GiftFlowDetail result;

    public static class GiftFlowDetail {
        public List<GiftFlowDetailResponse.GiftFlowDetailInfo> items;
        public boolean lastPage;
    }

    public static class GiftFlowDetailInfo {
    }
}
