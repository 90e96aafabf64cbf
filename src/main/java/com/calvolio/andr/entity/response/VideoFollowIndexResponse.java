/*
 * Models the follow tab: recommendUserPage lists suggested users with a follow flag and video and
 * praise counts as Strings, and videoPage reuses VideoRecommendIndexPage for the videos.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_video_api/v1/video/follow/index_page
 * (APIService.postVideoFollowIndexPage).
 */
public class VideoFollowIndexResponse extends BaseBeanJava {
    public VideoFollowIndexPage result;

    public static class RecommendUserPage {
        public List<VideoRecommendUserInfo> items;
    }

    public static class VideoFollowIndexPage {
        public RecommendUserPage recommendUserPage;
        public VideoRecommendIndexResponse.VideoRecommendIndexPage videoPage;
    }

    public static class VideoRecommendUserInfo {
        public String avatar;
        public boolean isFollow;
        public String name;
        public String userId;
        /**
         * videoCount and videoPraiseCount are Strings, not ints.
         */
        public String videoCount;
        public String videoPraiseCount;
    }
}
