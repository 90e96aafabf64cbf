package com.calvolio.andr.entity.response;

public class FollowRankResponse extends BaseBeanJava {
    public static class UserRankInfo {
        public String avatar;
        public String duration;
        public String name;
        public int praiseCount;
        public boolean praised;
        public String rank;
        public String userId;
    }
}
