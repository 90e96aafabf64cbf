package com.calvolio.andr.entity.response;

import java.util.List;

public class QueryContentPageResponse extends BaseBeanJava {
    public QueryContentPageResponse.Result result;

    public static class AudioIndexPage {
        public List<VideoRecommendIndexResponse.AudioVtoInfo> items;
        public String lastPage;
    }

    public static class Result {
        public String audioPage;
        public QueryContentPageResponse.UserIndexPage userPage;
        public String videoPage;
    }

    public static class UserIndexInfo {
        public String avatar;
        public boolean followed;
        public String id;
        public String name;
        public QueryContentPageResponse.UserStatisticsVto userStatisticsVto;
    }

    public static class UserIndexPage {
        public List<QueryContentPageResponse.UserIndexInfo> items;
        public String lastPage;
    }

    public static class UserStatisticsVto {
        public String followerCount;
        public String followingCount;
    }
}
