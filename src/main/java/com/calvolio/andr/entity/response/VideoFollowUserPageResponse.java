/*
 * Wraps a page of followed users, each with avatar, id and name, plus a lastPage flag.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_uaas_api/v1/user/follow/video_page_followed_users
 * (APIService.postVideoFollowUserPage).
 */
public class VideoFollowUserPageResponse extends BaseBeanJava {
    public VideoFollowUserPage result;

    public static class VideoFollowUserInfo {
        public String avatar;
        public String id;
        public String name;
    }

    public static class VideoFollowUserPage {
        public List<VideoFollowUserInfo> items;
        public boolean lastPage;
    }
}
