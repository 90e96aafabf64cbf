package com.calvolio.andr.entity.response;

public class DynamicRecommendResponse extends BaseBeanJava {
    public String result;

    public static class DynamicRecommend {
        public String livingCity;
        public String livingCountry;
        public String livingState;
        public String userAvatar;
        public String userId;
        public String userNickName;
    }
}
