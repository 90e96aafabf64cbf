package com.calvolio.andr.entity.response;

import java.util.List;

public class DynamicRecommendResponse extends BaseBeanJava {
    public List<DynamicRecommendResponse.DynamicRecommend> result;

    public static class DynamicRecommend {
        public String livingCity;
        public String livingCountry;
        public String livingState;
        public String userAvatar;
        public String userId;
        public String userNickName;
    }
}
