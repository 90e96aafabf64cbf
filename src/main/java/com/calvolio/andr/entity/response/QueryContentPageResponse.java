/*
 * Holds one page of grouped search results in audio, user and video sections, each with items and
 * a lastPage flag; the audio items and the whole video page reuse types from
 * VideoRecommendIndexResponse.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/content/groupingquery/page
 * (APIService.postQueryContentPage).
 */
public class QueryContentPageResponse extends BaseBeanJava {
    public Result result;

    public static class AudioIndexPage {
        public List<VideoRecommendIndexResponse.AudioVtoInfo> items;
        public boolean lastPage;
    }

    public static class Result {
        public AudioIndexPage audioPage;
        public UserIndexPage userPage;
        public VideoRecommendIndexResponse.VideoRecommendIndexPage videoPage;
    }

    /**
     * UserIndexInfo shares avatar, id and name with SearchResponse.SearchInfo, but it has no
     * chatpal or tutor flags and adds followed plus follower and following counts.
     */
    public static class UserIndexInfo {
        public String avatar;
        public boolean followed;
        public String id;
        public String name;
        public UserStatisticsVto userStatisticsVto;
    }

    public static class UserIndexPage {
        public List<UserIndexInfo> items;
        public boolean lastPage;
    }

    public static class UserStatisticsVto {
        public int followerCount;
        public int followingCount;
    }
}
