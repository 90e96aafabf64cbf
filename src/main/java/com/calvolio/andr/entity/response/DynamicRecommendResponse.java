/*
 * Unwraps to a plain list of recommended users, each with id, nickname, avatar and living country,
 * state and city.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/recommend_users (APIService.getDynamicsRecommend).
 */
public class DynamicRecommendResponse extends BaseBeanJava {
    public List<DynamicRecommend> result;

    public static class DynamicRecommend {
        public String livingCity;
        public String livingCountry;
        public String livingState;
        public String userAvatar;
        public String userId;
        public String userNickName;
    }
}
