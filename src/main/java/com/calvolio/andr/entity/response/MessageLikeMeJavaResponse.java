/*
 * Pages through likes on posts. Each MessageLikeMeBean pairs the liked post, as
 * DynamicsJavaResponse.Payload, with the LikeUser who liked it, and lastPage ends paging.
 */
package com.calvolio.andr.entity.response;

import java.util.List;

/**
 * Reply of POST calvolio_dynamic_api/v1/dynamic/page_userlikes (APIService.getMessageLikeMe).
 */
public class MessageLikeMeJavaResponse extends BaseBeanJava {
    public MessageLikeMe result;

    public static class LikeUser {
        public String userAvatar;
        public String userNickName;
        public String userId;
    }

    public static class MessageLikeMe {
        public List<MessageLikeMeBean> items;
        public boolean lastPage;
    }

    public static class MessageLikeMeBean {
        public DynamicsJavaResponse.Payload dynamic;
        public LikeUser likeUser;
    }
}
